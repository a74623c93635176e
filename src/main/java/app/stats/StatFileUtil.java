/*
 * Helpers for statistics storage under the app's internal files directory. A per-day counter is
 * kept as JSON in the private file dIndexSaveFile, where saveDayIndex writes it and loadDayIndex
 * reads it back with Gson. buildFilePath picks unused timestamp-based names. writeFile writes
 * whole files through a temporary file that is renamed into place. ensureStatDir creates the
 * data_statistic folder, which writeFile never creates itself.
 */
package app.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.CountBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class StatFileUtil {

    /**
     * Returns the stored dIndex only when the saved date equals DateUtil.getToday(). A missing
     * file yields 1: the IOException is swallowed, the text stays empty and Gson gives null. A
     * blank date or any other day also yields 1.
     */
    public static int loadDayIndex(Context context) {
        StringBuilder builder = new StringBuilder();
        FileInputStream in = null;
        BufferedReader reader = null;
        try {
            in = context.openFileInput("dIndexSaveFile");
            reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        CountBean ret = new Gson().fromJson(builder.toString(), CountBean.class);
        if (ret == null || TextUtils.isEmpty(ret.getDate()) || !DateUtil.getToday().equals(ret.getDate())) {
            return 1;
        } else {
            return ret.getdIndex();
        }
    }

    /**
     * Probes <filesDir>/<dir>/<timestamp>.txt and adds one to the timestamp until no such file
     * exists, returning only the bare name. For example, with 1000.txt and 1001.txt present,
     * buildFilePath(dir, 1000) returns "1002.txt".
     */
    public static String buildFilePath(String dir, long timestamp) {
        String tmp = DataSDK.application.getFilesDir().getAbsolutePath() + File
                .separator + dir + File.separator + timestamp;
        while (new File(tmp + ".txt").exists()) {
            tmp = DataSDK.application.getFilesDir().getAbsolutePath() + File
                    .separator + dir + File.separator + String.valueOf(++timestamp);
        }
        return timestamp + ".txt";
    }

    /**
     * 保存日索引
     *
     * @param ctx
     * @param countBean
     */
    public static void saveDayIndex(Context ctx, CountBean countBean) {

        BufferedWriter writer = null;
        try {
            // loadDayIndex parses this text back into CountBean with Gson, so it must be that
            // class's JSON form.
            String data = countBean.toString();
            FileOutputStream outputStream = ctx.openFileOutput("dIndexSaveFile", Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(TextUtils.isEmpty(data) ? "" : data);
        } catch (IOException e) {

        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {

            }
        }
    }
	
	
	/**
	 * 写到文件
	 * @param dir
	 * @param fileName
	 * @param content
	 */
	public static void writeFile(String dir, String fileName, String content){
		String dataDir = DataSDK.application.getFilesDir().getAbsolutePath() + File
				.separator + dir + File.separator;
		String filePath = dataDir + fileName;
		// Content goes first to a randomly named file in the same folder and is renamed onto the
		// target only after the write finished, so the target name appears only with complete
		// content.
		File tmpFile = new File(dataDir + UUID.randomUUID().toString());
		File writeFile = new File(filePath);
		FileWriter writer = null;

		try{
			// The folder is not created here; if it is missing, createNewFile throws, and the
			// method logs and returns.
			if (!tmpFile.exists() && !tmpFile.createNewFile()){
				return;
			}
			writer = new FileWriter(tmpFile, true);
			writer.write(content);
			writer.flush();
		}catch (IOException e){
			Log.w("FileUtils", "writeFile: ",e );
			return;
		}finally {
			if (writer != null){
				try {
					writer.close();
				}catch (IOException e){
					Log.w("FileUtils", "writeFile: ",e );
				}
			}
		}
		if (!tmpFile.renameTo(writeFile)){
			Log.w("FileUtils", "writeFile: rename error, the file name is " + writeFile.getName());
		}
	}

    public static void ensureStatDir(Context context) {
        File dir = new File(context.getFilesDir(), "data_statistic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
