/*
 * Koin definition lambda. Given a Scope receiver, it builds a HarmanSetupPresenter from a
 * RecognitionSession and an AuthorizationRepository resolved from that scope. The two shared
 * static instances, ids 0 and 1, take the same path. The parameters argument is never read.
 */
package unnamed;

import org.koin.core.scope.Scope;

import app.voice.engine.RecognitionSession;
import m.a.a.a.c.auth.session.AuthorizationRepository;
import m.a.a.a.c.auth.session.HarmanSetupPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ComponentFactory extends Lambda implements Function2 {
   public static final ComponentFactory zeroInstance;
   public static final ComponentFactory oneInstance;
   public final int id;

   public ComponentFactory(int id) {
      // The arity of 2 passed to Lambda matches the two arguments of Function2.invoke.
      super(2);
      this.id = id;
   }

   @Override
   public final Object invoke(Object receiver, Object parameters) {
      switch (this.id) {
         case 0:
         case 1:
            Scope scope = (Scope) receiver;
            // Both dependencies are fetched by Kotlin class with no qualifier and no parameters,
            // so the scope must already hold definitions for them.
            Object session = scope.get(Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null);

            return new HarmanSetupPresenter((RecognitionSession)session, (AuthorizationRepository)scope.get(Reflection.getOrCreateKotlinClass(AuthorizationRepository.class), null, null));
         default:
            throw null;
      }
   }

   static {
      zeroInstance = new ComponentFactory(0);
      oneInstance = new ComponentFactory(1);
   }
}
