/*
 * Holds a single ProtoFactory, built when this holder class is first initialized.
 */
package factory;

final class FactoryHolder {
   private static final ProtoFactory instance = new ProtoFactory();

   static ProtoFactory get() {
      return instance;
   }
}
