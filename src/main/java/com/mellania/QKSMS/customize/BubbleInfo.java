/*
 * Plain mutable holder pairing an id and a name with two color ints, one for incoming and one for
 * outgoing bubbles.
 */
package com.mellania.QKSMS.customize;

public class BubbleInfo {
    public String id;
    public String name;
    public int colorIncoming;
    public int colorOutgoing;

    public BubbleInfo(String id, String name, int colorIncoming, int colorOutgoing) {
        this.id = id;
        this.name = name;
        this.colorIncoming = colorIncoming;
        this.colorOutgoing = colorOutgoing;
    }
}
