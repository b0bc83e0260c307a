// Stand-in for Meituan Robust (com.meituan.robust), not served by any registry: only the members this app calls.
package com.meituan.robust;

/**
 * One patch as the patch list describes it: where it is downloaded from and kept, its checksum and
 * the APK hash it was built for.
 */
public class Patch {
    private String name;
    private String url;
    private String localPath;
    private String tempPath;
    private String md5;
    private String appHash;
    private String patchesInfoImplClassFullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getAppHash() {
        return appHash;
    }

    public void setAppHash(String appHash) {
        this.appHash = appHash;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }

    @Override
    public String toString() {
        return "Patch{name='" + name + "', url='" + url + "', localPath='" + localPath + "', md5='" + md5
                + "', appHash='" + appHash + "', patchesInfoImplClassFullName='" + patchesInfoImplClassFullName + "'}";
    }
}
