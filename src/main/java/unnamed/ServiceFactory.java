package unnamed;

import org.koin.core.scope.Scope;

import m.a.a.a.c.auth.session.ExternalServiceQuery;
import m.a.a.a.c.auth.session.LocationPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Koin definition lambda for the AuthorizationPresenter of the MainActivity (id 0) and
 * SetupLumiSpeakerActivity (id 1) scopes. The receiver must be a Scope and the parameters argument
 * is ignored. Both ids build a LocationPresenter over the ExternalServiceQuery factory.
 */
public final class ServiceFactory extends Lambda implements Function2 {
   public static final ServiceFactory zeroInstance;
   public static final ServiceFactory oneInstance;
   public final int id;

   public ServiceFactory(int id) {
      super(2);
      this.id = id;
   }

   @Override
   public final Object invoke(Object receiver, Object parameters) {
      switch (this.id) {
         case 0:
         case 1:
            Scope scope = (Scope) receiver;
            return new LocationPresenter((ExternalServiceQuery) scope.get(Reflection.getOrCreateKotlinClass(ExternalServiceQuery.class), null, null));
         default:
            throw new IllegalStateException("unknown id " + this.id);
      }
   }

   static {
      zeroInstance = new ServiceFactory(0);
      oneInstance = new ServiceFactory(1);
   }
}
