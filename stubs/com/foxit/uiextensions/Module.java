// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): a named editing module of the UIExtensionsManager.
package com.foxit.uiextensions;

public interface Module {
    String getName();
}
