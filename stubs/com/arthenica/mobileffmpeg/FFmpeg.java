/*
 * Runs each command as a separate process of the ffmpeg binary at a fixed path and returns that
 * process's exit code. mobile-ffmpeg itself runs FFmpeg inside the app through its bundled native
 * libraries.
 */
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg: runs the command with the machine's ffmpeg (Debian's
 * /usr/bin/ffmpeg) and returns its exit code; its output is kept for Config.printLastCommandOutput.
 */
public class FFmpeg {
    static final String EXECUTABLE = "/usr/bin/ffmpeg";

    public static int execute(String command) {
        List<String> args = new ArrayList<>();
        args.add(EXECUTABLE);
        args.addAll(parseArguments(command));
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(output);
            }
            return process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        } catch (IOException e) {
            output.writeBytes(String.valueOf(e).getBytes());
            return 1;
        } finally {
            Config.lastCommandOutput = output.toString();
        }
    }

    /** Splits at spaces, except inside single or double quotes, which are taken off. */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                if (inArgument) args.add(current.toString());
                current.setLength(0);
                inArgument = false;
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) args.add(current.toString());
        return args;
    }
}
