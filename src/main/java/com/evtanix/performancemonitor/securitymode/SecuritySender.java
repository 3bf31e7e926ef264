/*
 * Collects the numbered crash records from a directory, wraps them in a SecurityBean with a level
 * and a fix flag, and posts the JSON to the monitor endpoint. It parses files named
 * <n>_security.log, sorts them by number, optionally drops the newest, and reads each one with
 * Gson. The JSON is prefixed with the common info fields, and after a successful post the
 * directory's files may be deleted.
 */
package com.evtanix.performancemonitor.securitymode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.utils.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 上传文件夹中的异常信息，成功后根据isDeleteFile删除这些文件
 */

public class SecuritySender implements Runnable {
    private File dirFile;
    private String level;
    /**
     * When false, the highest-numbered record is left out of the upload; the value is also copied
     * into SecurityBean.isFix.
     */
    private boolean isFix;
    private boolean isDeleteFile;


    public SecuritySender(File dir, String levelString, boolean hasFix, boolean deleteFile) {
        dirFile = dir;
        level = levelString;
        isFix = hasFix;
        isDeleteFile = deleteFile;
    }

    @Override
    public void run() {
        // 1.读文件
        File[] files = dirFile.listFiles();
        int[] files_int;
        // 如果没有进行修复，则最后一次不需要在列表中
        int[] all_int = new int[files.length];
        int count = 0;
        // 获取文件序号，并对序号排序
        for (File file : files) {
            String file_name = file.getName();
            if (!TextUtils.isEmpty(file_name) && file_name.endsWith(SecurityExceptionInfo.FILE_NAME)) {
                // The whole number before FILE_NAME is parsed; names without a number are skipped.
                try {
                    // For example, 12_security.log parses to 12.
                    all_int[count] = Integer.parseInt(file_name.substring(0, file_name.length() - SecurityExceptionInfo.FILE_NAME.length()));
                    count++;
                } catch (NumberFormatException e) {
                    PMLog.i("SECURITY_MONITOR", "skip file "+file_name);
                }
            }
        }
        // Sorts numerically, so 10 follows 9 instead of coming before 2 as it would in file-name
        // order.
        Arrays.sort(all_int, 0, count);
        // Keeps all the numbers or all but the largest; Math.max keeps the length at 0 when no
        // file matched. For example, 0,1,2 with isFix false gives 0,1.
        files_int = Arrays.copyOf(all_int, isFix ? count : Math.max(count - 1, 0));

        // 读取文件信息
        SecurityBean securityBean = new SecurityBean();
        List<SecurityExceptionInfo> infoList = new ArrayList<>();
        Gson gson = new Gson();
        for (int file_int : files_int) {
            String filename = String.valueOf(file_int)+SecurityExceptionInfo.FILE_NAME;
            // Reads from SecurityMode's fixed directory, which is the same as dirFile when
            // SecurityMode creates the sender.
            String fileValue = SecurityUtil.readFile(SecurityMode.SECURITY_FILE_DIR_PATH+ File.separator+filename);
            // Missing, empty or malformed files are skipped without stopping the rest of the
            // upload.
            if(!TextUtils.isEmpty(fileValue)) {
                try {
                    SecurityExceptionInfo objectValue = gson.fromJson(fileValue, SecurityExceptionInfo.class);
                    infoList.add(objectValue);
                }catch (JsonSyntaxException e) {
                    PMLog.i("SECURITY_MONITOR", "json exception "+e.getMessage());
                }catch (JsonIOException e1) {
                    PMLog.i("SECURITY_MONITOR", "json exception "+e1.getMessage());
                }
            }
        }

        securityBean.setSecurityExceptionInfoList(infoList);
        securityBean.setFix(isFix);
        securityBean.setLevel(level);
        // 2.发送数据
        String infoStr = "";
        try {
            infoStr = gson.toJson(securityBean);
        } catch (JsonIOException | JsonSyntaxException e) {
            PMLog.i("SECURITY_MONITOR", "Gson to json failed "+e);
        }

        // If serialization failed, only the prefix is posted.
        uploadInfo(flushString() + infoStr);
    }

    private void uploadInfo(String infoStr) {
        String url = "https://monitor.example/interface/MonitorInfoReceive.php";
        if (HttpUtil.postInfo(infoStr, url)) {
            PMLog.i("NETWORK", "Monitor Info Send Successful");
            // A failed post never deletes anything; a successful one deletes only when
            // isDeleteFile is set.
            if(isDeleteFile) {
                // 3.发送成功后根据isDeleteFile判断是否删除文件
                SecurityUtil.deleteFolderFiles(dirFile);
            }
        } else {
            PMLog.e("NETWORK", "Monitor Info Send Failed");
        }
    }

    public String flushString() {
        // Turns the CRLF-separated common info into &-joined fields and appends monitorType=6 and
        // monitorInfo=, so the JSON follows as the monitorInfo value.
        return CommonInfo.getInfoString().replace("\r\n", "&") + "monitorType=" + 6 + "&monitorInfo=";
    }
}
