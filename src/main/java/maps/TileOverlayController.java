/*
 * Ties an overlay id to the Dart callback API. Each TileRequest carries a latch of count one that
 * a thread can wait on until the latch is counted down.
 */
package maps;

import java.util.concurrent.CountDownLatch;

/** Asks the Dart side for the tiles of one overlay. */
public final class TileOverlayController {
    public final MapsMessages.MapsCallbackApi callbackApi;
    public final String tileOverlayId;

    public TileOverlayController(MapsMessages.MapsCallbackApi callbackApi, String tileOverlayId) {
        this.callbackApi = callbackApi;
        this.tileOverlayId = tileOverlayId;
    }

    /** One tile asked for, filled in by the reply. */
    public static final class TileRequest {
        public final TileOverlayController controller;
        public final int zoom;
        public final CountDownLatch done = new CountDownLatch(1);
        /**
         * Not volatile; a thread that has awaited done sees this value only if it was set before
         * countDown.
         */
        public Object tile;

        public TileRequest(TileOverlayController controller, int zoom) {
            this.controller = controller;
            this.zoom = zoom;
        }
    }
}
