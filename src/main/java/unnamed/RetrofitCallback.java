/*
 * Retrofit Callback subtype that restates its two methods; implementers must supply both.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface RetrofitCallback<T> extends Callback<T> {

	void onResponse(Call<T> call, Response<T> resp);

	void onFailure(Call<T> call, Throwable t);
}
