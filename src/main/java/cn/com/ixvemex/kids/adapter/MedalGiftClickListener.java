/*
 * Handles a tap on a medal row by storing the row's receiver pid on the adapter. When the row's
 * first gift has status "0", it also copies that gift's price and id to the adapter and opens the
 * red packet popup. With any other status, only receiverPid changes.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;

import java.util.List;

import net.bravatra.library.entity.ReceiverInfo;
import net.bravatra.library.entity.Receiver_Gift;

class MedalGiftClickListener implements View.OnClickListener {
    final MedalsAdapter2 adapter;
    final List gifts;
    final int position;

    MedalGiftClickListener(MedalsAdapter2 adapter, int position, List gifts) {
        this.adapter = adapter;
        this.position = position;
        this.gifts = gifts;
    }

    @Override
    public void onClick(View v) {
        adapter.receiverPid = ((ReceiverInfo) adapter.receivers.get(position)).getPid();
        if ("0".equals(((Receiver_Gift) gifts.get(0)).getStatus())) {
            adapter.redPacketPrice = ((Receiver_Gift) gifts.get(0)).getPrice();
            adapter.giftId = ((Receiver_Gift) gifts.get(0)).getGid();
            adapter.showRedPacketPopup(adapter.itemLayout, adapter.redPacketPrice, adapter.giftId);
        }
    }
}
