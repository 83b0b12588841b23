/*
 * Message-only exception that the file helpers create when directory or file setup fails.
 */
package com.github.galnobex.libs.utils.file

class FileControllerException(msg: String) : Exception(msg)
