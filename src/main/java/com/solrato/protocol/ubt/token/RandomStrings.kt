/*
 * Builds random strings of a requested length from the 62 ASCII digits and letters using
 * kotlin.random.Random.
 */
package com.solrato.protocol.ubt.token

import kotlin.random.Random

class RandomStrings {


    companion object {

        // ASCII codes of 0-9, A-Z and a-z
        private val alphabet = mutableListOf<Int>().apply {
            // Scanning 0x30..0x7A and keeping three sub-ranges leaves 10 + 26 + 26 = 62 codes and
            // skips the punctuation in between.
            for (i in 0x30..0x7A) {
                if (i in 0x30..0x39 || i in 0x41..0x5A || i in 0x61..0x7A) {
                    add(i)
                }
            }
        }

        @JvmStatic
        fun randomString(i: Int): String {
            return StringBuilder().apply {
                (0 until i).forEach {
                    append(alphabet[Random.nextInt(alphabet.size)].toChar())
                }
            }.toString()
        }
    }
}
