// Stand-in for the Easemob chat SDK 2.x (not served): in-memory chat.
package com.easemob.chat;

/** The content of an EMMessage. */
public abstract class MessageBody {
}
