/*
 * Dagger factory that builds a Retrofit converter turning a raw ResponseBody into a BasicResponse.
 * get first pulls a Retrofit from its provider and then passes it to
 * NetworkModule.provideResponseConverter, so this binding can only be built once a Retrofit can be
 * supplied. A null converter fails with the given message.
 */
package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ResponseConverterFactory implements Factory<Converter<ResponseBody, BasicResponse>> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ResponseConverterFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, BasicResponse> get() {
    // The Retrofit is fetched from the provider on every get, before the module is called, so any
    // failure in building Retrofit surfaces here.
    return provideResponseConverter(module, retrofitProvider.get());
  }

  public static ResponseConverterFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ResponseConverterFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit; it skips the provider and goes straight
   * to the module with the same null check.
   */
  public static Converter<ResponseBody, BasicResponse> provideResponseConverter(
      NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideResponseConverter(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
