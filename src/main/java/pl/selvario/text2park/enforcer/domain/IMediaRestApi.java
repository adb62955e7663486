/*
 * Retrofit declaration of a multipart POST to the File endpoint that sends one file part plus a
 * description part and emits the parsed upload response as an RxJava Observable.
 */
package pl.selvario.text2park.enforcer.domain;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import okhttp3.MultipartBody;

import pl.selvario.text2park.enforcer.domain.dto.ImageUploadResponse;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IMediaRestApi {

	@Multipart
	@POST("File")
	Observable<ImageUploadResponse> uploadFile(@Part MultipartBody.Part file, @Part("description") RequestBody description);

	public static final class Holder {
		static final IMediaRestApi.Holder INSTANCE = new IMediaRestApi.Holder();

		private Holder() {}
	}
}
