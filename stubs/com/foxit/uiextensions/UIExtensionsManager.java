// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): the editing tools of a PDFViewCtrl: its modules by name, the current tool (listeners hear of
// each change), and the activity it is attached to.
package com.foxit.uiextensions;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.foxit.sdk.PDFViewCtrl;
import com.foxit.uiextensions.annots.freetext.typewriter.TypewriterModule;
import com.foxit.uiextensions.annots.ink.InkModule;

import java.util.ArrayList;
import java.util.List;

public class UIExtensionsManager {

    public interface ToolHandlerChangedListener {
        void onToolHandlerChanged(ToolHandler oldToolHandler, ToolHandler newToolHandler);
    }

    private final List<Module> mModules = new ArrayList<Module>();
    private final List<ToolHandlerChangedListener> mListeners = new ArrayList<ToolHandlerChangedListener>();
    private ToolHandler mCurrentToolHandler;
    private Activity mAttachedActivity;

    public UIExtensionsManager(Context context, ViewGroup parent, PDFViewCtrl pdfViewCtrl) {
        mModules.add(new TypewriterModule());
        mModules.add(new InkModule());
    }

    public void setAttachedActivity(Activity activity) {
        mAttachedActivity = activity;
    }

    public Activity getAttachedActivity() {
        return mAttachedActivity;
    }

    public void registerToolHandlerChangedListener(ToolHandlerChangedListener listener) {
        mListeners.add(listener);
    }

    public void setCurrentToolHandler(ToolHandler toolHandler) {
        ToolHandler old = mCurrentToolHandler;
        if (old == toolHandler) {
            return;
        }
        mCurrentToolHandler = toolHandler;
        for (ToolHandlerChangedListener listener : new ArrayList<ToolHandlerChangedListener>(mListeners)) {
            listener.onToolHandlerChanged(old, toolHandler);
        }
    }

    public Module getModuleByName(String name) {
        for (Module module : mModules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    /** The stand-in draws no pages, so there are no links to follow or to turn off. */
    public void enableLinks(boolean enable) {
    }

    public void destroy() {
        mListeners.clear();
        mCurrentToolHandler = null;
        mAttachedActivity = null;
    }
}
