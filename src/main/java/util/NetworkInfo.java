package util;

import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Locale;

/** The transfer server's address, the file pages' flags and types. */
public final class NetworkInfo {

    public static final NetworkInfo instance = new NetworkInfo();
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public String ip = localAddress();
    public int port = 9898;
    /** Android/data can be listed only below Android 11 */
    public boolean showAndroidData = Build.VERSION.SDK_INT < 30;
    public boolean scanAvailable = true;
    /** "|ext|ext|" for apk, archive, image, video, audio, text */
    public final String[] fileTypes = {"", "", "", "", "", ""};

    public String getHost() {
        return "http://" + ip;
    }

    public void release() {
        ConfigState config = AppConfig.state;
        String[] lists = {config.apkFileType, config.zipFileType, config.imageFileType, config.videoFileType,
                config.musicFileType, config.txtFileType};
        for (int i = 0; i < lists.length; i++) {
            fileTypes[i] = ("|" + lists[i] + "|").toLowerCase(Locale.ROOT).replace("|.", "|");
        }
    }

    static String localAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
