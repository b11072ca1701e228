package app.dialog;

import com.eclipsesource.json.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.Consumer;

import adapter.InfoItem;

/**
 * The ABIs read from an APK the file menu shows: added to its details and kept in its cached info.
 */
public final class AbiScanCallback implements Consumer<Object> {

    public final ApkInfoDialog dialog;
    public final JsonObject info;
    public final File infoFile;

    public AbiScanCallback(ApkInfoDialog dialog, JsonObject info, File infoFile) {
        this.dialog = dialog;
        this.info = info;
        this.infoFile = infoFile;
    }

    @Override
    public void accept(Object result) {
        String abis = (String) result;
        if (abis.isEmpty()) {
            return;
        }
        info.set("架构", abis);
        try (FileWriter writer = new FileWriter(infoFile)) {
            writer.write(info.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean universal = abis.equals("all") || abis.contains("v7a,") && abis.contains("v8a,") && abis.contains("x86,") && abis.contains("x86_64,");
        dialog.infoAdapter.addData(new InfoItem("架构", universal ? "通用" : abis, false));
    }
}
