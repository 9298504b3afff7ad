/*
 * Handles a tap on a mask region. It dismisses the shop guide first, then obtains an ImeCommand,
 * passes it to the guide's skin-service forwarding, and recycles it.
 */
package app;

import com.iflytek.inputmethod.input.view.display.guide.view.GuideMaskView;

class MaskRegionListener implements GuideMaskView.OnRegionClickListener {
    final NemojiShopGuide owner;

    MaskRegionListener(NemojiShopGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onRegionClick(int regionId) {
        owner.dismiss();
        final ImeCommand event;
        event = ImeCommand.obtain(3, -1022, 1893,
                null);
        owner.applyListener(event);
        // The command came from obtain, so it is recycled once it has been handled.
        event.recycle();
    }
}
