package app.dialog;

import com.eclipsesource.json.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.util.function.Consumer;

import adapter.InfoItem;

/** The ABIs read from the file menu's APK. */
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
        try (FileWriter writer = new FileWriter(infoFile)) {
            writer.write(info.set("架构", abis).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.infoAdapter.addData(new InfoItem("架构", abis.equals("all") || abis.contains("v7a,") && abis.contains("v8a,") && abis.contains("x86,") && abis.contains("x86_64,") ? "通用" : abis, false));
    }
}
