/*
 * Bundles per-renderer results: renderers and selections share indices, and a null renderer marks
 * its index as disabled.
 */
package app.track;

import media.Renderer;

import player.RendererConfigurations;

import util.Util;

public final class TrackSelectorResult {
    public final Renderer[] renderers;
    public final int length;
    public final TrackGroup trackGroups;
    public final RendererConfigurations rendererConfigs;

    public TrackSelectorResult(Renderer[] renderers, TrackSelection[] selections, RendererConfigurations rendererConfigs) {
        this.renderers = renderers;
        trackGroups = new TrackGroup(selections);
        this.rendererConfigs = rendererConfigs;
        // length counts renderers only; isEquivalent reads the selection at the same index, so
        // selections must be at least as long.
        length = renderers.length;
    }

    public boolean isRendererEnabled(int rendererIndex) {
        return renderers[rendererIndex] != null;
    }

    public boolean isEquivalent(TrackSelectorResult other, int index) {
        // A null other is never equivalent; otherwise the renderer and the selection at index must
        // both match under Util.areEqual.
        if (other == null) return false;
    	return (Util.areEqual(renderers[index], other.renderers[index])
                && Util.areEqual(trackGroups.tracks[index], other.trackGroups.tracks[index]));
    }
}
