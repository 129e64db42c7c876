package net.renvanix;

import java.util.List;

/**
 * send takes a table name and a raw List, and returns an Object.
 */
public interface RequestSender {

    Object send(String table, List list, Gd.d_2 $completion);

}
