package app.audio;

/**
 * Takes no arguments. NamedGatewayDefinition passes this instance as the third argument when
 * resolving BaseApiClient; the base URL is the "ip_location_url" setting.
 */
public final class BaseUrlProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public static final BaseUrlProvider instance = new BaseUrlProvider();

  public BaseUrlProvider() {
    super(0);
  }

  @Override
  public Object invoke() {
    return org.koin.core.parameter.DefinitionParametersKt.parametersOf(org.koin.core.context.GlobalContext.INSTANCE.get().<String>getProperty("ip_location_url"));
  }
}
