package unnamed;

import org.koin.core.scope.Scope;

import app.assistant.presenter.AuthenticatePresenter;
import app.voice.engine.RecognitionSession;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Koin definition lambda for the VoiceSession of each screen scope (Lumi, Splash, SetupLumiSpeaker,
 * Setting). The receiver must be a Scope and the parameters argument is ignored. Every id builds
 * its own AuthenticatePresenter over the shared RecognitionSession.
 */
public final class ComponentFactory2 extends Lambda implements Function2 {
   public static final ComponentFactory2 zeroInstance;
   public static final ComponentFactory2 oneInstance;
   public static final ComponentFactory2 twoInstance;
   public static final ComponentFactory2 threeInstance;
   public final int id;

   public ComponentFactory2(int id) {
      super(2);
      this.id = id;
   }

   @Override
   public final Object invoke(Object receiver, Object parameters) {
      switch (this.id) {
         case 0:
         case 1:
         case 2:
         case 3:
            Scope scope = (Scope) receiver;
            return new AuthenticatePresenter((RecognitionSession) scope.get(Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null));
         default:
            throw new IllegalStateException("unknown id " + this.id);
      }
   }

   static {
      zeroInstance = new ComponentFactory2(0);
      oneInstance = new ComponentFactory2(1);
      twoInstance = new ComponentFactory2(2);
      threeInstance = new ComponentFactory2(3);
   }
}
