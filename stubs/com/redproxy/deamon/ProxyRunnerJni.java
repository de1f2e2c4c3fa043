/*
 * Stand-in for the native proxy library, which is not to be had: a small relay written in Java.
 * connect() listens on 127.0.0.1:5466 and relays each connection to host:port both ways, counting
 * the bytes of each client's uid, read from /proc/net/tcp and /proc/net/tcp6. As with a native
 * library, its running state is one for the whole process.
 */
package com.redproxy.deamon;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProxyRunnerJni {
    private static final int LISTEN_PORT = 5466;
    private static ServerSocket listener;
    private static ProxyCallback callback;
    private static final Set<Socket> sockets = new HashSet<Socket>();
    private static final Map<Integer, int[]> traffic = new HashMap<Integer, int[]>();

    private final String host;
    private final int port;

    public ProxyRunnerJni(Context context, String host, int port, String workDir, String options) {
        this.host = host;
        this.port = port;
    }

    /** Returns 0 once listening, or 1 when the port can't be had. */
    public int connect(ProxyCallback callback) {
        final ServerSocket server;
        try {
            server = new ServerSocket(LISTEN_PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            return 1;
        }
        synchronized (ProxyRunnerJni.class) {
            listener = server;
            ProxyRunnerJni.callback = callback;
        }
        new Thread("proxy-accept") {
            @Override
            public void run() {
                try {
                    while (true)
                        relay(server.accept());
                } catch (IOException closed) {
                }
            }
        }.start();
        callback.onProxyStart();
        return 0;
    }

    public void disconnect(String reason) {
        ProxyCallback connected;
        synchronized (ProxyRunnerJni.class) {
            if (listener == null)
                return;
            close(listener);
            listener = null;
            connected = callback;
            callback = null;
            for (Socket socket : sockets)
                close(socket);
            sockets.clear();
        }
        connected.onProxyStop(reason);
    }

    public static synchronized boolean check_running() {
        return listener != null;
    }

    public boolean CheckAppInProxyJ(int uid) {
        synchronized (traffic) {
            return traffic.containsKey(uid);
        }
    }

    /** The bytes relayed for uid: from the app, then to it. */
    public int[] GetAppTraffic(int uid) {
        synchronized (traffic) {
            int[] counts = traffic.get(uid);
            return counts == null ? new int[] {0, 0} : counts.clone();
        }
    }

    public static void clear_cache() {
        synchronized (traffic) {
            traffic.clear();
        }
    }

    private void relay(final Socket client) {
        final int uid = uidOf(client.getPort());
        new Thread("proxy-relay") {
            @Override
            public void run() {
                Socket upstream = null;
                try {
                    upstream = new Socket(host, port);
                    synchronized (ProxyRunnerJni.class) {
                        sockets.add(client);
                        sockets.add(upstream);
                    }
                    final Socket from = upstream;
                    Thread back = new Thread("proxy-relay-back") {
                        @Override
                        public void run() {
                            copy(from, client, uid, 1);
                        }
                    };
                    back.start();
                    copy(client, upstream, uid, 0);
                    back.join();
                } catch (Exception e) {
                } finally {
                    close(client);
                    if (upstream != null)
                        close(upstream);
                    synchronized (ProxyRunnerJni.class) {
                        sockets.remove(client);
                        sockets.remove(upstream);
                    }
                }
            }
        }.start();
    }

    /** Copies until the end of from, then ends what is written to to. */
    private static void copy(Socket from, Socket to, int uid, int direction) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                synchronized (traffic) {
                    int[] counts = traffic.get(uid);
                    if (counts == null)
                        traffic.put(uid, counts = new int[2]);
                    counts[direction] += read;
                }
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(from);
            close(to);
        }
    }

    /** The uid of the client socket on clientPort that is connected to the listener, or -1. */
    private static int uidOf(int clientPort) {
        String local = String.format(":%04X", clientPort);
        String remote = String.format(":%04X", LISTEN_PORT);
        for (String table : new String[] {"/proc/net/tcp", "/proc/net/tcp6"}) {
            try (BufferedReader reader = new BufferedReader(new FileReader(table))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.trim().split("\\s+");
                    if (fields.length > 7 && fields[1].endsWith(local) && fields[2].endsWith(remote))
                        return Integer.parseInt(fields[7]);
                }
            } catch (IOException e) {
            }
        }
        return -1;
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
