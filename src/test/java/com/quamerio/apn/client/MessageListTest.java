/*
 * Robolectric tests of the message lists over MessageStore. Messages are written through the
 * store, then lists for tab t1 are built and read back by position in both orders. The
 * progress-bar, status, read and delete calls are checked against both the list and the store.
 */
package com.quamerio.apn.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.quamerio.shell.taianlvyou1218.ProgressMessageList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /**
     * Stores one incoming message for the tab and returns the id that putMessage assigns, which
     * the second test uses to address it.
     */
    private static long store(String tabId, String body) {
        FormRecord r = new FormRecord();
        r.setTabID(tabId);
        r.setIncoming(true);
        r.setBody(body);
        return MessageStore.getInstance(RuntimeEnvironment.getApplication()).putMessage(r);
    }

    @Test
    public void aTabsListHoldsOnlyItsMessagesAfterTheWelcomeInTheAskedOrder() {
        // Built and dropped before any message is stored; the assertions below find the welcome
        // entry ahead of the stored messages.
        new MessageList(RuntimeEnvironment.getApplication(), "t1", false);
        store("t1", "一");
        store("t2", "别的");
        store("t1", "二");
        MessageList newestFirst = new MessageList(RuntimeEnvironment.getApplication(), "t1", false);
        MessageList oldestFirst = new MessageList(RuntimeEnvironment.getApplication(), "t1", true);
        // 3 is the welcome entry plus the two t1 messages; the t2 message is not counted.
        assertEquals(3, newestFirst.getTotalCount());
        // With ascending false, position 0 is the newest message, 二. With true, the welcome entry
        // comes first and 二 is last, at position 2.
        assertEquals("二", newestFirst.getMessageAtPos(0).getBody());
        assertEquals("welcome_message", oldestFirst.getMessageAtPos(0).getmKey());
        assertEquals("二", oldestFirst.getMessageAtPos(2).getBody());
        // Position 3 is one past the end and yields null rather than an exception.
        assertNull(newestFirst.getMessageAtPos(3));
    }

    @Test
    public void statusReadAndDeleteChangeTheTableAndDropTheProgressBar() {
        ProgressMessageList list = new ProgressMessageList(RuntimeEnvironment.getApplication(), "t1", false);
        long id = store("t1", "附件");
        list.addProgressBar(id, new ProgressBar(RuntimeEnvironment.getApplication()));
        list.setMessageStatus(id, 2);
        // Setting a status drops the progress bar kept for that id.
        assertNull(list.findProgressBarById(id));
        // reload reads the table again, so the status and read checks see what was written.
        list.reload();
        // In this order, position 0 is the newest message: the one just stored.
        assertEquals(2, list.getMessageAtPos(0).getStatus());
        assertFalse(list.getMessageAtPos(0).isRead());
        list.setMessageRead(id);
        assertTrue(list.getMessageAtPos(0).isRead());
        list.deleteMessageById(id);
        // After the delete, one entry remains in the list and the store returns null for the id.
        assertEquals(1, list.getTotalCount());
        assertNull(MessageStore.getInstance(RuntimeEnvironment.getApplication()).getMessage(id));
    }
}
