/*
 * Hands out the shared ProtoFactory, whose zza creates a new ProtoMessage on every call.
 */
package factory;

import w1.h0_2;

public final class ProtoFactory implements h0_2 {
   public static ProtoFactory getInstance() {
      return FactoryHolder.get();
   }

   @Override
   public final Object zza() {
      return new ProtoMessage();
   }
}
