/*
 * Process-wide registry of bridge plugins: a lazily created singleton whose list starts with
 * forty-three built-in HyPlugin instances and can be extended at runtime. Callers reach it through
 * getIns, read the list with getGlobalPlugins and append with rigisterGlobalPlugin. Both work on
 * the same live list, so anything appended is seen by every later reader. No name or duplicate
 * checks are made here, so matching a request to a plugin is left to whoever reads the list.
 */
package com.evtedex.libs.hyplugin.plugin;

import com.evtedex.libs.hyplugin.plugin.imp.AbortUploadPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.AdjustPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.AlertPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.BackPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.BackgroundPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.ClosePlugin;
import com.evtedex.libs.hyplugin.plugin.imp.ContactSupportPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.CopyPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.DatePickerPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.DialogPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.EnvPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.ErrorPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.EventPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.FileDataPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.FilePickerPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.FileViewerPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.FinalPagePlugin;
import com.evtedex.libs.hyplugin.plugin.imp.GetDataPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.HttpPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.LogoutPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.NavigationBarPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.NopPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.OpenFlutterPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.OpenWebViewPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.OrderPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.PageLoaderPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.PhoneCallPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.PickerPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.PickerViewPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.PluginListPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.SaveImagePlugin;
import com.evtedex.libs.hyplugin.plugin.imp.SchemePlugin;
import com.evtedex.libs.hyplugin.plugin.imp.ScreenRotationPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.SessionPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.SharePlugin;
import com.evtedex.libs.hyplugin.plugin.imp.ShareTypePlugin;
import com.evtedex.libs.hyplugin.plugin.imp.SideSlipPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.StylePlugin;
import com.evtedex.libs.hyplugin.plugin.imp.ToastPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.UploadPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.UserPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.ViewStatePlugin;
import com.evtedex.libs.hyplugin.plugin.imp.ViewportPlugin;

import java.util.ArrayList;
import java.util.List;

public class HyGlobalPluginManager {

    /**
     * The holder class is loaded only on the first call, and JVM class initialisation builds the
     * instance exactly once even when several threads call this at the same time.
     */
    public static HyGlobalPluginManager getIns() {
        return HyGlobalPluginManager.InstanceHolder.instance;
    }

    /**
     * Initialisation-on-demand holder, abstract so it cannot be instantiated; its only job is to
     * defer creating the singleton until getIns first touches it.
     */
    private static abstract class InstanceHolder {
        static final HyGlobalPluginManager instance = new HyGlobalPluginManager();
    }

    /**
     * Raw ArrayList shared by reads and registrations; insertion order is kept, built-ins first
     * and later registrations after them. It is not synchronised, so registering while another
     * thread iterates it can throw ConcurrentModificationException.
     */
    private List plugins = new ArrayList();

    /**
     * Returns the internal list itself, not a copy, so any change made through it affects every
     * caller.
     */
    public List<HyPlugin> getGlobalPlugins() {
        return plugins;
    }

    /**
     * Appends after everything already registered; adding a plugin twice, or one whose name
     * matches a built-in, leaves both entries in the list.
     */
    public void rigisterGlobalPlugin(HyPlugin plugin) {
        plugins.add(plugin);
    }

    /**
     * Private so only the holder creates the instance; the add order below fixes the starting
     * order of the list.
     */
    private HyGlobalPluginManager() {
        plugins.add(new BackPlugin());
        plugins.add(new DialogPlugin());
        plugins.add(new GetDataPlugin());
        plugins.add(new PageLoaderPlugin());
        plugins.add(new PluginListPlugin());
        plugins.add(new SessionPlugin());
        plugins.add(new ToastPlugin());
        plugins.add(new NopPlugin());
        plugins.add(new HttpPlugin());
        plugins.add(new OpenWebViewPlugin());
        plugins.add(new OpenFlutterPlugin());
        plugins.add(new CopyPlugin());
        plugins.add(new SharePlugin());
        plugins.add(new SchemePlugin());
        plugins.add(new NavigationBarPlugin());
        plugins.add(new PhoneCallPlugin());
        plugins.add(new ContactSupportPlugin());
        plugins.add(new StylePlugin());
        plugins.add(new ViewStatePlugin());
        plugins.add(new ClosePlugin());
        plugins.add(new SideSlipPlugin());
        plugins.add(new ShareTypePlugin());
        plugins.add(new AlertPlugin());
        plugins.add(new FinalPagePlugin());
        plugins.add(new UploadPlugin());
        plugins.add(new PickerPlugin());
        plugins.add(new SaveImagePlugin());
        plugins.add(new OrderPlugin());
        plugins.add(new EnvPlugin());
        plugins.add(new ErrorPlugin());
        plugins.add(new ViewportPlugin());
        plugins.add(new UserPlugin());
        plugins.add(new ScreenRotationPlugin());
        plugins.add(new BackgroundPlugin());
        plugins.add(new FileViewerPlugin());
        plugins.add(new FilePickerPlugin());
        plugins.add(new AbortUploadPlugin());
        plugins.add(new LogoutPlugin());
        plugins.add(new PickerViewPlugin());
        plugins.add(new DatePickerPlugin());
        plugins.add(new EventPlugin());
        plugins.add(new AdjustPlugin());
        plugins.add(new FileDataPlugin());
    }
}
