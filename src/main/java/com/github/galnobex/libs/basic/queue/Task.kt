/*
 * Marker interface: a Task is a Runnable with no added members.
 */
package com.github.galnobex.libs.basic.queue

interface Task : Runnable
