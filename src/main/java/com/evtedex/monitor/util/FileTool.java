/*
 * Shared helper for deleting files and directory trees, reading text files whole or line by line,
 * and writing or appending bytes and text. getInstance lazily creates the one instance the private
 * constructor allows it to hand out. The delete methods share that instance's succeeded and
 * lastFile fields, so one delete step's outcome is carried in them into the next. The synchronized
 * methods lock on that instance, so line reads, list appends and string appends do not interleave;
 * readFile and both overwrite methods take no lock. Failures are printed and swallowed rather than
 * thrown.
 */
package com.evtedex.monitor.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileTool {
    /**
     * Outcome of the most recent delete step; deleteDirectory reads it after each child to decide
     * whether to stop.
     */
    private boolean succeeded = false;
    private File lastFile = null;
    private static FileTool instance;

    private FileTool() {
    }

    public static FileTool getInstance() {
        if (instance == null) {
            instance = new FileTool();
        }
        return instance;
    }

    /**
     * 删除目录
     */
    public boolean deleteDirectory(String path) {
        // A trailing separator is added first, so "/a/b" becomes "/a/b/" before the directory is
        // opened.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // Starts true so an empty directory goes straight to deleting itself.
        succeeded = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        if (files == null) return false;
        // Children are removed depth-first. The first child that cannot be deleted stops the loop
        // and leaves the directory and the remaining children in place.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                succeeded = deleteFile(files[i].getAbsolutePath());
                if (!succeeded) break;
            } else
            //删除子目录
            {
                succeeded = deleteDirectory(files[i].getAbsolutePath());
                if (!succeeded) break;
            }
        }
        if (!succeeded) return false;
        if (dirFile.delete()) {
            return true;
        }
        return false;
    }

    /**
     * 删除单个文件
     */
    public boolean deleteFile(String path) {
        succeeded = false;
        lastFile = new File(path);
        if (lastFile.isFile() && lastFile.exists()) {
            lastFile.delete();
            succeeded = true;
        }
        return succeeded;
    }

    /**
     * 删除文件夹
     */
    public boolean deleteFolder(String folderPath) {
        // Returns false when the path does not exist; otherwise dispatches on whether it is a
        // regular file or a directory.
        succeeded = false;
        lastFile = new File(folderPath);
        if (!lastFile.exists()) return succeeded;
        if (lastFile.isFile()) {
            return deleteFile(folderPath);
        } else {
            return deleteDirectory(folderPath);
        }
    }

    /**
     * 读取文件
     */
    public String readFile(File file) {
        // Lines are joined with "\n" and no newline is added after the last, so a file holding
        // "a\nb\n" reads as "a\nb". The platform default charset is used. On any error the text
        // read so far is returned, and a null file yields an empty string.
        StringBuilder sb = new StringBuilder();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (i != 0) {
                    sb.append("\n");
                }
                sb.append(line);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 读取文件
     */
    public synchronized List<String> readLines(File file) {
        // A null or missing file returns an empty list; a read error returns the lines read before
        // it.
        List<String> results = new ArrayList<>();
        if (file == null || !file.exists()) {
            return results;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                results.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return results;
    }

    /**
     * 将输入流写入目标文件。
     */
    public void writeFile(InputStream sourceStream, String fileDirOutput, String fileName) {
        // Copies in 1024-byte chunks until read returns -1, replacing any existing target. The
        // output directory must already exist, and sourceStream is left open for the caller to
        // close.
        FileOutputStream out = null;
        try {
            byte[] buffer = new byte[1024];
            int len;
            out = new FileOutputStream(new File(fileDirOutput + File.separator + fileName));
            while (true) {
                len = sourceStream.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 追加写文件 content 文件内容 filePath 文件路径 filename 文件名
     */
    public void writeFileAppendWithLock(String content, String filePath, String filename) {
        // Joins directory and name with the platform separator and delegates to the locked File
        // overload.
        File file = new File(filePath + File.separator + filename);
        writeFileAppendWithLock(content, file);
    }

    public synchronized void writeFileListWithLock(List<String> eventLogList, File file) {
        // Null or empty lists and a null file are ignored. Each item is written in UTF-8 followed
        // by "\n", so ["x", "y"] appends "x\ny\n".
        if (eventLogList == null || eventLogList.size() == 0 || file == null) {
            return;
        }
        OutputStreamWriter out = null;
        try {
            // 建立文件。
            if (!file.exists()) {
                file.createNewFile();
            }
            // 建立FileOutputStream对象,并设置为追加写入
            FileOutputStream fos = new FileOutputStream(file, true);
            out = new OutputStreamWriter(fos, "utf-8");
            for (String itemLine : eventLogList) {
                out.write(itemLine + "\n");
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 追加写入文件
     */
    public synchronized void writeFileAppendWithLock(String content, File file) {
        // Appends content exactly as given in UTF-8, adding no newline; FileOutputStream creates
        // the file if it is absent.
        OutputStreamWriter out = null;
        try {
            FileOutputStream fos = new FileOutputStream(file, true);
            out = new OutputStreamWriter(fos, "utf-8");
            out.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写文件 content 文件内容 filePath 文件路径 filename 文件名
     */
    public void writeFile(byte[] content, String filePath, String filename) {
        // Replaces the whole file with content; unlike the append methods, this takes no lock.
        FileOutputStream out = null;
        try {
            File file = new File(filePath + File.separator + filename);
            out = new FileOutputStream(file);
            out.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
