/*
 * Declares a Koin module with four bindings: ExpiryChecker (also reachable as TimeoutChecker),
 * CarCommandParser, SessionControl and CommandMapper. Each binding is created by a shared
 * definition lambda instance. The module field is built when HubModule loads. Koin's module
 * builder receives definitions.instance and calls its invoke on the Module being built, which
 * fills that Module's definition set.
 */
package app.di.modules;

import app.audio.AudioManagerAdapterDefinition;
import app.audio.AudioManagerDefinition;
import app.audio.EmptyDirectiveDefinition;
import app.audio.RepositoryDefinition;
import app.session.SessionControl;
import app.timer.ExpiryChecker;
import app.timer.TimeoutChecker;
import app.voice.service.CommandMapper;
import app.voice.service.car.CarCommandParser;

public final class HubModule {

  /**
   * Built once when the class loads, from definitions.instance. The flags and the 3 are passed
   * through as given.
   */
  public static final org.koin.core.module.Module module = org.koin.dsl.ModuleKt.module(false, false, definitions.instance);

  /**
   * One-argument lambda whose argument is the Module under construction.
   */
  public static final class definitions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * One shared instance is enough because invoke keeps no fields and only changes the Module it
     * is given.
     */
    public static final definitions instance = new definitions();

    public definitions() {
      // Arity 1 matches Function1, the shape Koin's module builder calls.
      super(1);
    }

    /**
     * Adds four bean definitions to koinModule.d. Each is built the same way: fresh options, the
     * module's qualifier a, an empty list, then Single or Factory.
     */
    @Override
    public Object invoke(Object receiver) {
      // Anything but a Module fails this cast with ClassCastException before the null check runs.
      var koinModule = (org.koin.core.module.Module) receiver;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(koinModule, "$receiver");
      AudioManagerDefinition audioManagerDefinition = AudioManagerDefinition.instance;
      org.koin.core.definition.Options options1 = koinModule.makeOptions(false, false);
      org.koin.core.qualifier.Qualifier qualifier1 = koinModule.getRootScope();
      kotlin.collections.EmptyList emptyList1 = kotlin.collections.EmptyList.INSTANCE;
      kotlin.reflect.KClass expiryClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ExpiryChecker.class);
      // A Single definition means Koin runs AudioManagerDefinition once and returns that same
      // ExpiryChecker to every later lookup. The null name qualifier means it is found by type
      // alone.
      org.koin.core.definition.BeanDefinition beanDef1 = new org.koin.core.definition.BeanDefinition<>(qualifier1, expiryClass, null, audioManagerDefinition, org.koin.core.definition.Kind.Single, emptyList1, options1, new org.koin.core.definition.Properties());
      // The definition is added first and then bound. The bind adds TimeoutChecker as a second
      // type of this same BeanDefinition object, so a lookup of either type reaches the one shared
      // instance.
      org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), beanDef1);
      // Only this first definition is also passed with TimeoutChecker to p. No other definition
      // here gets a second type.
      org.koin.dsl.DefinitionBindingKt.bind(beanDef1, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TimeoutChecker.class));

      RepositoryDefinition repositoryDefinition = RepositoryDefinition.instance;
      org.koin.core.definition.Options options2 = koinModule.makeOptions(false, false);
      org.koin.core.qualifier.Qualifier qualifier2 = koinModule.getRootScope();
      kotlin.collections.EmptyList emptyList2 = kotlin.collections.EmptyList.INSTANCE;
      // Because this definition is a Factory, every lookup of CarCommandParser runs
      // RepositoryDefinition again and returns a new object.
      kotlin.reflect.KClass carClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CarCommandParser.class);
      // Only this definition uses Factory. The other three use Single.
      org.koin.core.definition.BeanDefinition beanDef2 = new org.koin.core.definition.BeanDefinition<>(qualifier2, carClass, null, repositoryDefinition, org.koin.core.definition.Kind.Factory, emptyList2, options2, new org.koin.core.definition.Properties());
      org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), beanDef2);

      // Same steps as the blocks above: AudioManagerAdapterDefinition builds one SessionControl,
      // shared by all lookups.
      AudioManagerAdapterDefinition definition = AudioManagerAdapterDefinition.instance;
      org.koin.core.definition.Options options = koinModule.makeOptions(false, false);
      org.koin.core.qualifier.Qualifier qualifier = koinModule.getRootScope();
      kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
      kotlin.reflect.KClass sessionClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SessionControl.class);
      org.koin.core.definition.BeanDefinition beanDef3 = new org.koin.core.definition.BeanDefinition<>(qualifier, sessionClass, null, definition, org.koin.core.definition.Kind.Single, emptyList, options, new org.koin.core.definition.Properties());
      org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), beanDef3);

      EmptyDirectiveDefinition emptyDirectiveDefinition = EmptyDirectiveDefinition.instance;
      org.koin.core.definition.Options options4 = koinModule.makeOptions(false, false);
      org.koin.core.qualifier.Qualifier qualifier4 = koinModule.getRootScope();
      kotlin.collections.EmptyList emptyList4 = kotlin.collections.EmptyList.INSTANCE;
      // CommandMapper is a single built by EmptyDirectiveDefinition and is resolved by type only.
      kotlin.reflect.KClass mapperClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CommandMapper.class);
      org.koin.core.definition.BeanDefinition beanDef4 = new org.koin.core.definition.BeanDefinition<>(qualifier4, mapperClass, null, emptyDirectiveDefinition, org.koin.core.definition.Kind.Single, emptyList4, options4, new org.koin.core.definition.Properties());
      org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), beanDef4);

      // Function1 must return a value, so Unit is returned; all the work is the definitions added
      // to the module.
      return kotlin.Unit.INSTANCE;
    }
  }
}
