package app.audio;

/**
 * Takes no arguments. NamedGatewayDefinition passes this instance as the third argument when
 * resolving BaseApiClient.
 */
public final class BaseUrlProvider extends o.z.c.m_2 implements o.z.b.a {
  public static final BaseUrlProvider instance = new BaseUrlProvider();

  public BaseUrlProvider() {
    super(0);
  }

  @Override
  public Object invoke() {
    return o.a.a.a.y0.m.o1.c.C0("https://www.example.com/");
  }
}
