// Stand-in for com.zt.player.ijk.widget.media.IjkPlayerSettings: how a player view renders its picture.
package com.zt.player.ijk.widget.media;

/** TextureView is used when enabled, else SurfaceView when enabled (the default). */
public class IjkPlayerSettings {
    private boolean enableTextureView;

    /** SurfaceView is what a player falls back on without TextureView: nothing to keep. */
    public void setEnableSurfaceView(boolean enable) {
    }

    public boolean getEnableTextureView() {
        return enableTextureView;
    }

    public void setEnableTextureView(boolean enable) {
        enableTextureView = enable;
    }
}
