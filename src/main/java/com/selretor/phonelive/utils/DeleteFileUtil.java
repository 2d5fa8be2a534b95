/*
 * Deletes a single file or a whole directory tree by path, printing each outcome to standard
 * output. delete checks what the path is and passes it to deleteFile or deleteDirectory.
 * deleteDirectory recurses through children, calling deleteFile for files and itself for
 * subdirectories, then removes the emptied directory. One shared instance is reached through
 * getInsatance.
 */
package com.selretor.phonelive.utils;

import java.io.File;

public class DeleteFileUtil {


    private DeleteFileUtil() {

    }

    public static final DeleteFileUtil getInsatance() {

        // The holder class is loaded on the first call, so the instance is created once and
        // lazily.
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final DeleteFileUtil instance = new DeleteFileUtil();
    }

    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     *
     * @param filePath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */

    public boolean delete(String filePath) {
        // 如果dir对应的文件不存在，则退出
        File file = new File(filePath);
        if (!file.exists()) {
            System.out.println("删除文件失败:" + filePath + "不存在！");
            // A missing path deletes nothing and returns false.
            return false;
        } else {
            // Anything that is not a plain file goes to deleteDirectory, which checks again that
            // it is a directory.
            if (file.isFile())
                return deleteFile(filePath);
            else
                return deleteDirectory(filePath);
        }

    }

    /**
     * 删除单个文件
     *
     * @param filePath 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */

    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + filePath + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param dir 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */

    public boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            System.out.println("删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be read.
        if (files == null) {
            System.out.println("删除目录失败！");
            return false;
        }
        // The loop stops at the first child that fails, and children already removed stay removed.
        // For example, with a.txt and sub/ where sub cannot be emptied, a.txt may already be gone
        // when false is returned, since listFiles gives no fixed order.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + dir + "成功！");
            return true;
        } else {
            return false;
        }
    }


}
