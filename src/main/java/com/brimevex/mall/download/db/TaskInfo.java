/*
 * Row type for the download task table. It declares no fields, and its simple class name is used
 * as the table name.
 */
package com.brimevex.mall.download.db;

public class TaskInfo {
}
