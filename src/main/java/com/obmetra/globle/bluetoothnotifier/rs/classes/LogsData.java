package com.obmetra.globle.bluetoothnotifier.rs.classes;

/**
 * One row of the logs table.
 */
public class LogsData {
    public String log_event;
    public String log_date;
    public String log_time;
}
