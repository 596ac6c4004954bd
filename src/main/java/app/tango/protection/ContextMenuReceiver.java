/*
 * A Receiver that casts each accepted object to ContextMenuItem and passes it to
 * ContextMenuHandler.handle; any other type fails with ClassCastException.
 */
package app.tango.protection;

import com.welrorel.protection.functional.Receiver;

final class ContextMenuReceiver implements Receiver {
   public static final ContextMenuReceiver INSTANCE = new ContextMenuReceiver();

   @Override
   public final void accept(Object contextMenu) {
      ContextMenuHandler.handle((ContextMenuItem)contextMenu);
   }

   public ContextMenuReceiver() {
   }
}
