/*
 * Talks to the patch server over HTTP in two steps. fetchPatchListSync asks for the patch for the
 * app's version code and turns the JSON reply into zero or one CryptPatch, with its local path,
 * digests and download URL. downloadSync then streams that URL into a temporary file beside the
 * local path and renames the file into place. Both calls block on the OkHttpClient taken from
 * ApiWrapper. Each method except isSinglePathSegment first offers its call to the Robust
 * PatchProxy hook, and a result marked supported replaces the body.
 */
package com.evtedex.patch.robust.downloader;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.patch.robust.Constants;
import com.evtedex.patch.robust.RobustException;
import com.evtedex.patch.robust.crypto.IoUtils;
import com.evtedex.patch.robust.model.CryptPatch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultPatchDownloader implements PatchDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Base of the fetch URL. The one-argument constructor overwrites it after the default
     * constructor has set up the client.
     */
    private String mBaseUrl = Constants.URL_PATCHES_INFO;
    private OkHttpClient client;

    public DefaultPatchDownloader() {
        client = ApiWrapper.getInstance().getOkHttpClient(15L);
    }

    public DefaultPatchDownloader(String url) {
        this();
        mBaseUrl = url;
    }

    @Override
    public boolean downloadSync(Patch patch, final ProgressCallback callback) throws RobustException {
        // When changeQuickRedirect is set and the proxy reports the call as supported, its boxed
        // Boolean is returned and the code below is skipped. The other methods begin with the same
        // guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch, callback}, this, changeQuickRedirect, false, 11587, new Class[]{Patch.class, ProgressCallback.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null patch, or one missing its URL or local path, gives false instead of an exception.
        // Only an attempted download can throw.
        if (patch == null) {
            return false;
        }
        if (!TextUtils.isEmpty(patch.getUrl()) && !TextUtils.isEmpty(patch.getLocalPath())) {
            Request request = (new Request.Builder()).get().url(patch.getUrl()).build();
            Response response = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                response = this.client.newCall(request).execute();
                // The status error is caught by the generic catch below and rewrapped, for example
                // "download patch exception. download patch failed. http 404".
                if (!response.isSuccessful()) {
                    throw new RobustException("download patch failed. http " + response.code());
                }
                is = response.body().byteStream();
                // download into a temporary file first, then move it into place
                File tempFile = this.createLocalFile(patch.getLocalPath() + "_tmp");
                // createLocalFile has already deleted any stale _tmp file and created an empty
                // one, so this stream starts at zero bytes.
                fos = new FileOutputStream(tempFile);
                // A false result from copyStream is reported as an interruption. The listener body
                // below always returns true.
                if (!IoUtils.copyStream(is, fos, new IoUtils.CopyListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onBytesCopied(int current, int total) {
                        PatchProxyResult copyProxyResult = PatchProxy.proxy(new Object[]{new Integer(current), new Integer(total)}, this, changeQuickRedirect, false, 11593, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                        if (copyProxyResult.isSupported) {
                            return ((Boolean) copyProxyResult.result).booleanValue();
                        }
                        // callback is used without a null check, so callers must pass a real
                        // ProgressCallback.
                        callback.onProgress(current, total);

                        return true;
                    }
                })) {
                    throw new RobustException("download patch interrupted. ");
                }
                File targetF = new File(patch.getLocalPath());
                // renameTo reports failure only through its boolean, so it is checked here. On
                // failure the _tmp file stays on disk.
                if (!tempFile.renameTo(targetF)) {
                    throw new RobustException("download patch renameTo failed. ");
                }
                return true;

            } catch (IOException ex) {
                throw new RobustException("download patch exception. " + ex.getMessage());
            } catch (Exception ex) {
                throw new RobustException("download patch exception. " + ex.getMessage());
            } finally {
                // Runs on both success and failure, closing the body stream, the file and the
                // response so the connection is released.
                IoUtils.closeSilently(is);
                IoUtils.closeSilently(fos);
                if (response != null) {
                    response.close();
                }
            }
        } else {
            return false;
        }
    }

    private File createLocalFile(String path) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 11588, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        } else {
            File result = new File(path);
            // getParentFile must be non-null, so the path needs a directory part. The
            // patchDir/hash/name layout from buildLocalPath provides one.
            File parentFile = result.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Any existing file is removed and recreated, so the caller always gets an empty file.
            if (result.exists()) {
                result.delete();
            }
            result.createNewFile();
            return result;
        }
    }

    @Override
    public List<Patch> fetchPatchListSync(String patchDir) throws RobustException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchDir}, this, changeQuickRedirect, false, 11589, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // buildFetchUrl and the request builder run before the try, so anything they throw is
            // not wrapped in a RobustException.
            Request request = (new Request.Builder()).get().url(this.buildFetchUrl()).build();
            Call call = this.client.newCall(request);
            Response response = null;
            try {
                response = call.execute();
                // parseResponse reads the whole body before the finally block closes the response.
                return this.parseResponse(patchDir, response);
            } catch (Exception ex) {
                throw new RobustException(ex.getMessage());
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
    }

    private List<Patch> parseResponse(String patchDir, Response response) throws IOException, JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchDir, response}, this, changeQuickRedirect, false, 11590, new Class[]{String.class, Response.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<Patch> result = new ArrayList();
            String data = response.body().string();
            JSONObject json = new JSONObject(data);
            // A reply whose message is exactly "No record" means there is no patch for this
            // version and gives an empty list.
            if (json.has("message") && "No record".equals(json.getString("message"))) {
                return result;
            } else {
                // Any other reply yields exactly one patch, even one with none of the expected
                // keys. Missing fields are simply left unset.
                CryptPatch patch = new CryptPatch();
                patch.setIndex(0);
                patch.setPatchesInfoImplClassFullName("com.evtedex.patch.PatchesInfoImpl");
                patch.setName("rr");
                if (json.has("hash")) {
                    String hash = json.getString("hash");
                    // The hash becomes a directory name in the local path, so it must be a single
                    // segment. For example "ab12" passes, while "../x" or ".." aborts parsing with
                    // an IOException.
                    if (!isSinglePathSegment(hash)) {
                        throw new IOException("invalid patch hash: " + hash);
                    }
                    patch.setAppHash(hash);
                }

                // Set after the hash so that the path uses it. Without a hash it falls back to the
                // no_hash directory.
                patch.setLocalPath(this.buildLocalPath(patchDir, patch));
                if (json.has("md5")) {
                    patch.setMd5(json.getString("md5"));
                }

                if (json.has("md5in")) {
                    patch.setTempMD5(json.getString("md5in"));
                }

                if (json.has("url")) {
                    patch.setUrl(json.getString("url"));
                }

                result.add(patch);
                return result;
            }
        }
    }

    /**
     * Rejects any forward slash, backslash or NUL character, and the exact names "." and "..".
     */
    private static boolean isSinglePathSegment(String name) {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0
                && !".".equals(name) && !"..".equals(name);
    }

    /**
     * Package-private so CachePatchDownloader computes the same layout. For example, patchDir
     * "/data/p", hash "ab12" and name "rr" give "/data/p/ab12/rr"; with no hash the result is
     * "/data/p/no_hash/rr".
     */
    String buildLocalPath(String patchDir, Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchDir, patch}, this, changeQuickRedirect, false, 11591, new Class[]{String.class, Patch.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String fileName = patch.getName();
            String hash = patch.getAppHash();
            if (TextUtils.isEmpty(hash)) {
                hash = "no_hash";
            }

            return String.format(Locale.CHINA, "%s/%s/%s", patchDir, hash, fileName);
        }
    }

    private String buildFetchUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11592, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            int versionCode = BbEnv.getIns().getVersionCode();
            // With base B, version code 120 and type x, the result is "B/120?app=x". The type is
            // inserted without URL encoding.
            return String.format(Locale.CHINA, "%s/%d?app=%s", this.mBaseUrl, versionCode, Constants.getType());
        }
    }
}
