/*
 * Starts an embedded Apache FtpServer on port 2121 when the screen is created and stops it when
 * the screen is destroyed, so the share lasts only as long as the activity. onCreate builds one
 * listener and one user, starts the server, and shows either a URL or a failure message. The
 * server field is the only state shared with onDestroy. getLocalAddress picks the address that
 * goes into that URL.
 */
package com.torridex.callrecorder.ftp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torridex.callrecorder.R;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Serves one exported recording over FTP while the screen is open. The file's full path comes in
 * the "item_ftp_file_name" extra; an anonymous, read-only user gets the file's folder as home.
 */
public class ServerActivity extends Activity {
    // Above 1023, so no root rights are needed to listen on it.
    static final int PORT = 2121;

    private FtpServer server = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftp_server);
        // The extra must hold a full path; with no extra, new File(null) throws and the screen
        // cannot be created.
        File file = new File(getIntent().getStringExtra("item_ftp_file_name"));
        TextView addressView = findViewById(R.id.text_ftp_address);

        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setPort(PORT);
        // createListener uses the port set just above, so setPort has to come first.
        serverFactory.addListener("default", listenerFactory.createListener());
        // No write permission is granted, so the user can only list and download.
        BaseUser user = new BaseUser();
        user.setName("anonymous");
        // The URL shown below names the file relative to this folder, so the client's path is just
        // the file name.
        user.setHomeDirectory(file.getParent());
        try {
            serverFactory.getUserManager().save(user);
            server = serverFactory.createServer();
            server.start();
        } catch (Exception e) {
            // e.g. the port is taken: FtpServerConfigurationException
            server = null;
            addressView.setText(R.string.ftp_server_failed);
            return;
        }
        addressView.setText("ftp://" + getLocalAddress() + ":" + PORT + "/" + file.getName());
    }

    @Override
    protected void onDestroy() {
        if (server != null) {
            server.stop();
            // Cleared so that a later call finds nothing left to stop.
            server = null;
        }
        super.onDestroy();
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, so other devices on the
     * network can reach it; 127.0.0.1 when there is none.
     */
    static String getLocalAddress() {
        try {
            // getNetworkInterfaces may return null when there are no interfaces; Collections.list
            // then throws and the catch below handles it.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        // Interfaces and addresses are taken in enumeration order, so with several
                        // networks up the first one listed wins.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // No interface list: fall back to this device only.
        }
        return "127.0.0.1";
    }
}
