/*
 * Reads a headset's battery level on a new thread. It opens an RFCOMM socket to the given service
 * UUID and answers each non-empty line with answer's result lines plus OK, then checks the line
 * with batteryLevel. The first line that yields a level ends the read through sendLevel. If the
 * socket fails or the headset closes the link first, the callback gets progress -1 and sendFailure
 * with a status code. Progress 10, 30 and 60 mark socket creation, connection and each answered
 * non-battery command. The callbacks run on this background thread.
 */
package com.obmetra.globle.bluetoothnotifier.rs.classes;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothConnectCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Acts as the phone's side of a hands-free RFCOMM link: answers the headset's AT commands and
 * reads the battery level it reports (AT+IPHONEACCEV, AT+XEVENT=BATTERY, AT+BIEV).
 */
public class BluetoothBatteryServiceHelper {
    /** The socket could not be opened. */
    public static final int STATUS_CONNECT_FAILED = 1;
    /** The link closed before a battery report. */
    public static final int STATUS_CLOSED = 2;

    final Context mContext;
    final BluetoothConnectCallback btConnectCallback;

    public BluetoothBatteryServiceHelper(Context context, BluetoothConnectCallback callback) {
        mContext = context;
        btConnectCallback = callback;
    }

    public void manageSocket(final BluetoothDeviceDetails details, final UUID uuid) {
        new Thread(() -> {
            details.setReading(true);
            // Starts as connect-failed and becomes STATUS_CLOSED only after connect succeeds, so
            // the code tells which stage ended the read.
            int status = STATUS_CONNECT_FAILED;
            BluetoothSocket socket = null;
            try {
                btConnectCallback.sendProgress(details, 10);
                socket = details.getDevice().createRfcommSocketToServiceRecord(uuid);
                // Blocks until the link is up; an IOException here skips to finally with
                // STATUS_CONNECT_FAILED still set.
                socket.connect();
                status = STATUS_CLOSED;
                btConnectCallback.sendProgress(details, 30);
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                OutputStream out = socket.getOutputStream();
                String line;
                // readLine accepts \r, \n or \r\n as a line end, so each command ending in \r is
                // one line; it returns null once the headset closes the stream.
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty()) {
                        continue;
                    }
                    // Every command gets OK, even ones answer does not know, which return "". For
                    // example, AT+CIND? is answered "\r\n+CIND: 1,0,0,0,5,0,5\r\n\r\nOK\r\n".
                    out.write(("\r\n" + answer(line) + "OK\r\n").getBytes());
                    out.flush();
                    // The battery report has already received its OK by the time it is parsed.
                    int level = batteryLevel(line);
                    if (level >= 0) {
                        details.setReading(false);
                        details.setLevel(level);
                        btConnectCallback.sendLevel(details, level);
                        // finally still runs on this return, so the socket is closed, and the
                        // failure lines after the try are skipped.
                        return;
                    }
                    btConnectCallback.sendProgress(details, 60);
                }
            } catch (IOException e) {
                // A failed connect or a broken read falls through to the failure report with
                // whichever status was set last.
                e.printStackTrace();
            } finally {
                close(socket);
            }
            details.setReading(false);
            // -1 tells the screens that no fresh level came, so they fall back to the stored one.
            btConnectCallback.sendProgress(details, -1);
            btConnectCallback.sendFailure(details, status);
        }).start();
    }

    /**
     * socket is null when createRfcommSocketToServiceRecord threw, and an error while closing is
     * ignored.
     */
    private static void close(BluetoothSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * The result lines the hands-free handshake needs before the final OK, ending in "\r\n".
     */
    static String answer(String command) {
        // BRSF and XAPL are matched by prefix because they carry arguments; the others must match
        // exactly.
        if (command.startsWith("AT+BRSF=")) {
            return "+BRSF: 0\r\n\r\n";
        } else if (command.equals("AT+CIND=?")) {
            // The +CIND? values below match these indicators by position: service 1, call 0,
            // callsetup 0, callheld 0, signal 5, roam 0, battchg 5.
            return "+CIND: (\"service\",(0,1)),(\"call\",(0,1)),(\"callsetup\",(0-3)),(\"callheld\",(0-2)),"
                    + "(\"signal\",(0-5)),(\"roam\",(0,1)),(\"battchg\",(0-5))\r\n\r\n";
        } else if (command.equals("AT+CIND?")) {
            return "+CIND: 1,0,0,0,5,0,5\r\n\r\n";
        } else if (command.equals("AT+CHLD=?")) {
            return "+CHLD: (0,1,2,3)\r\n\r\n";
        } else if (command.equals("AT+BIND=?")) {
            return "+BIND: (2)\r\n\r\n";
        } else if (command.equals("AT+BIND?")) {
            return "+BIND: 2,1\r\n\r\n";
        } else if (command.startsWith("AT+XAPL=")) {
            return "+XAPL=iPhone,2\r\n\r\n";
        }
        // An empty answer means the reply is only OK.
        return "";
    }

    /**
     * The battery percent a command reports, or -1: AT+IPHONEACCEV key 1 holds 0..9 (tenths less
     * one), AT+XEVENT=BATTERY,level,levels counts from 0 to levels - 1, AT+BIEV=2 holds percent.
     */
    public static int batteryLevel(String command) {
        // Example: AT+IPHONEACCEV=2,1,3,2,0 splits into "2","1","3","2","0". args[0] is the pair
        // count, so the pairs start at index 1; key "1" has value "3", giving (3+1)*10 = 40.
        try {
            if (command.startsWith("AT+IPHONEACCEV=")) {
                // 15 is the length of "AT+IPHONEACCEV=".
                String[] args = command.substring(15).split(",");
                // i + 1 < length keeps each key with its value; a trailing key with no value is
                // skipped.
                for (int i = 1; i + 1 < args.length; i += 2) {
                    if (args[i].trim().equals("1")) {
                        return (Integer.parseInt(args[i + 1].trim()) + 1) * 10;
                    }
                }
            } else if (command.startsWith("AT+XEVENT=BATTERY,")) {
                // 18 is the length of "AT+XEVENT=BATTERY,". A missing second argument throws
                // ArrayIndexOutOfBoundsException, which is caught below and gives -1.
                String[] args = command.substring(18).split(",");
                int level = Integer.parseInt(args[0].trim());
                int levels = Integer.parseInt(args[1].trim());
                // levels > 1 keeps levels - 1 from being zero.
                if (levels > 1 && level >= 0 && level < levels) {
                    // Integer division truncates; for example, level 2 of 4 levels gives 200 / 3 =
                    // 66, and level 6 of 11 gives 60.
                    return level * 100 / (levels - 1);
                }
            } else if (command.startsWith("AT+BIEV=2,")) {
                // 10 is the length of "AT+BIEV=2,"; for example, AT+BIEV=2,85 gives 85.
                int level = Integer.parseInt(command.substring(10).trim());
                if (level >= 0 && level <= 100) {
                    return level;
                }
            }
        } catch (RuntimeException ignored) {
        }
        // Reached for other commands, out-of-range values, a missing key 1, or a parse or index
        // error caught above.
        return -1;
    }
}
