/*
 * Builds the Retrofit client for the challenge service: one call fetches proof-of-work parameters
 * for a client id and another submits a challenge request. createService wraps the platform's
 * default socket factory so that each socket the OkHttp client opens is traffic-tagged, then hands
 * that client to buildService. buildService registers the envelope converter before the Moshi
 * converter. Retrofit asks converter factories in the order they were added, so types marked
 * @Enveloped are unwrapped first and their decoding is passed down to Moshi. Moshi carries an
 * adapter that rejects null values in @Required fields, whether reading or writing.
 */
package jp.co.valvilio.sdtd.user.challenges.internal;

import android.net.TrafficStats;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.net.SocketFactory;

import jp.co.valvilio.sdtd.user.challenges.internal.annotations.Enveloped;
import jp.co.valvilio.sdtd.user.challenges.internal.annotations.Required;
import jp.co.valvilio.sdtd.user.challenges.internal.get.challenge.Request;
import jp.co.valvilio.sdtd.user.challenges.internal.get.challenge.Response;
import jp.co.valvilio.sdtd.user.challenges.internal.get.parameters.ProofOfWorkParams;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public final class ChallengeApi {

    public static ChallengeService createService(String baseUrl) {
        final SocketFactory defaultFactory = SocketFactory.getDefault();
        final SocketFactory socketFactory = new SocketFactory() {
            // Sets the thread's stats tag and then tags the socket; a SocketException from tagging
            // is ignored, so the socket is still returned, just untagged.
            private Socket tag(Socket socket) {
                TrafficStats.setThreadStatsTag(42);
                try {
                    TrafficStats.tagSocket(socket);
                } catch (SocketException e) {
                    // no-op
                }
                return socket;
            }

            // Each overload creates the socket through the default factory with the same arguments
            // and passes it through tag before returning it.
            @Override
            public Socket createSocket() throws IOException {
                return tag(defaultFactory.createSocket());
            }

            @Override
            public Socket createSocket(String host, int port) throws IOException {
                return tag(defaultFactory.createSocket(host, port));
            }

            @Override
            public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
                return tag(defaultFactory.createSocket(host, port, localHost, localPort));
            }

            @Override
            public Socket createSocket(InetAddress host, int port) throws IOException {
                return tag(defaultFactory.createSocket(host, port));
            }

            @Override
            public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                return tag(defaultFactory.createSocket(address, port, localAddress, localPort));
            }
        };
        return buildService(new OkHttpClient.Builder().socketFactory(socketFactory).build(), baseUrl);
    }

    /**
     * Builds the Retrofit service on top of the given call factory.
     */
    private static ChallengeService buildService(Call.Factory callFactory, String baseUrl) {
        final Moshi.Builder moshiBuilder = new Moshi.Builder();
        // Custom factories added to the Moshi builder are consulted before Moshi's built-in
        // adapters, so the required-field check wraps the normal adapter for every type it
        // matches.
        final Moshi moshi = moshiBuilder.add(RequiredFieldAdapter.FACTORY).build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Objects.requireNonNull(baseUrl))
                .callFactory(Objects.requireNonNull(callFactory))
                .addConverterFactory(new EnvelopeConverterFactory())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build();

        return Objects.requireNonNull(retrofit.create(ChallengeService.class));
    }

    public interface ChallengeService {
        @GET("m?mtype=0")
        retrofit2.Call<ProofOfWorkParams> fetchProofOfWork(@Query("cid") String clientId);

        @POST("c")
        retrofit2.Call<Response> submitChallenge(@Body Request request);
    }

    /**
     * Ensures that all fields annotated @Required are non-null when reading or writing JSON,
     * throwing a {@link JsonDataException} otherwise.
     */
    private static class RequiredFieldAdapter extends JsonAdapter<Object> {
        private static final Factory FACTORY = new Factory() {
            @Override
            public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
                Field[] declaredFields = Types.getRawType(type).getDeclaredFields();
                List<Field> requiredFields = new ArrayList<>();
                for (Field field : declaredFields) {
                    if (!field.getType().isPrimitive() && field.isAnnotationPresent(Required.class)) {
                        field.setAccessible(true);
                        requiredFields.add(field);
                    }
                }
                if (requiredFields.isEmpty()) {
                    return null;
                }
                // nextAdapter skips this factory, so the delegate is the ordinary adapter, and
                // this adapter does not end up wrapping itself.
                JsonAdapter<Object> delegate = moshi.nextAdapter(this, type, annotations);
                return new RequiredFieldAdapter(delegate, requiredFields);
            }
        };

        private final JsonAdapter<Object> delegate;
        private final List<Field> requiredFields;

        RequiredFieldAdapter(JsonAdapter<Object> delegate, List<Field> requiredFields) {
            this.delegate = delegate;
            this.requiredFields = requiredFields;
        }

        private void checkRequired(Object object, String path) {
            for (Field field : requiredFields) {
                try {
                    if (field.get(object) == null) {
                        // The message names the reader's or writer's current JSON path, followed
                        // by the field name.
                        throw new JsonDataException("Required field is null: " + path + "." + field.getName());
                    }
                } catch (IllegalAccessException e) {
                    // The fields were made accessible in the factory, so this exception is not
                    // expected and is raised as an AssertionError rather than a JSON error.
                    throw new AssertionError(e);
                }
            }
        }

        @Override
        public Object fromJson(JsonReader reader) throws IOException {
            final Object object = delegate.fromJson(reader);
            // A JSON null decodes to null and is returned without any check.
            if (object != null) {
                checkRequired(object, reader.getPath());
            }
            return object;
        }

        @Override
        public void toJson(JsonWriter writer, Object value) throws IOException {
            if (value != null) {
                // The check runs before anything is handed to the delegate, so a value with a
                // missing required field fails before it is written.
                checkRequired(value, writer.getPath());
            }
            delegate.toJson(writer, value);
        }
    }

    /**
     * Lets a service method declare the inner type while the response body carries it inside a
     * "result" wrapper.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Parameterized types and classes without @Enveloped return null, so Retrofit passes
            // them on to the Moshi converter.
            if (!(type instanceof Class)) return null;
            if (!((Class<?>) type).isAnnotationPresent(Enveloped.class)) return null;

            // Builds the type Envelope<T> so the next converter decodes the wrapper. Because
            // Envelope.result is @Required, RequiredFieldAdapter rejects a body whose result is
            // missing or null.
            Type envelopedType = Types.newParameterizedTypeWithOwner(EnvelopeConverterFactory.class, Envelope.class, type);
            Converter<ResponseBody, Envelope> delegate = retrofit.nextResponseBodyConverter(this, envelopedType, annotations);
            return (body -> unwrap(delegate, body));
        }

        private static class Envelope<T> {
            @Required
            T result;
        }

        private static Object unwrap(Converter<ResponseBody, Envelope> delegate, ResponseBody responseBody) throws IOException {
            Envelope envelope = delegate.convert(responseBody);
            // Returns the wrapped value, or null when the whole body decodes to null.
            return (envelope != null) ? envelope.result : null;
        }
    }
}
