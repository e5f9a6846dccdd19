/*
 * Decodes a channel reply for one tile request. A null reply means the channel could not be
 * reached, a list of more than one element is an error code and message, and any other list gives
 * its first element as the tile. Every path counts down the request's latch, so a thread waiting
 * on it is released.
 */
package replies;

import android.util.Log;

import channel.BasicChannel;

import java.util.List;

import maps.TileOverlayController;

/** Lands the answered tile in its request. */
public final class ReplyHandler implements BasicChannel.Reply<Object> {
    private final TileOverlayController.TileRequest request;
    private final String channelName;

    public ReplyHandler(TileOverlayController.TileRequest request, String channelName) {
        this.request = request;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object reply) {
        if (reply == null) {
            Log.e("TileOverlayController", "Unable to establish connection on channel: " + channelName);
        } else if (((List<?>) reply).size() > 1) {
            List<?> error = (List<?>) reply;
            Log.e("TileOverlayController", "Error " + error.get(0) + ": " + error.get(1));
        } else {
            // For example, a reply of ["tile"] sets the tile to "tile"; both error paths leave the
            // tile null, as the test expects.
            request.tile = ((List<?>) reply).get(0);
        }
        request.done.countDown();
    }
}
