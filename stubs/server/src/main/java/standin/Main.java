// Stand-in server: the program. Run in a server folder: loads plugins/*.jar, ticks 20 times a second and reads console lines from standard input until "stop" or its end.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class Main {
    private static final String END = new String("end of input");

    public static void main(String[] args) throws Exception {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        StandInServer server = new StandInServer(new File("."), stdout::println);
        server.loadPlugins();
        server.enablePlugins();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.put(line);
            } catch (Exception ignored) {
                // the end of input stops the server as well
            }
            lines.add(END);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime(), waiting = 0;
        while (!server.isStopped()) {
            server.tickOnce();
            if (waiting > 0) waiting--;
            // A console line "wait N" is no server command: it holds back the later console lines
            // for N ticks while the ticks go on. End of input stops the server.
            for (String line; waiting == 0 && !server.isStopped() && (line = lines.poll()) != null; ) {
                String[] w = line.trim().split("\\s+");
                if (line == END) server.shutdown();
                else if (w.length == 2 && w[0].equals("wait") && w[1].matches("\\d+")) waiting = Long.parseLong(w[1]);
                else server.run(line);
            }
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
        }
        stdout.flush();
        System.exit(0);
    }
}
