/*
 * Deletes a single file or a whole directory tree with java.io.File. deleteDirectory walks the
 * listing, calling deleteFile for files and itself for subdirectories, and removes the directory
 * last once it is empty.
 */
package app.util;

import java.io.File;

public class FileUtils {
    /**
     * 删除单个文件
     *
     * @param filePath
     * @return单个文件删除成功返回true，否则返回false
     */
    public final boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Missing paths and directories return false without deleting anything.
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath
     * @return 目录删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String filePath) {
        // A trailing separator is added so the path always names the directory itself.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹中的所有文件包括子目录
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error, which is treated as failure.
        if (files == null) return false;
        for (int i = 0; i < files.length; i++) {
            //删除子类文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                // The first failure stops the walk. Items already removed stay removed and the
                // method returns false, leaving a partly emptied tree.
                if (!flag) break;
            }
            // 删除子文件夹
            //子目录回调delete方法
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        if (file.delete()) {
            return true;
        } else {
            return false;
        }
    }
}
