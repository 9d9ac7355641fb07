/*
 * Volley request that fetches a URL and parses the whole response body as a JSON array, handing it
 * to the success listener, or handing a ParseError to the error listener.
 */
package app.util;

import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import com.android.volley.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.HttpHeaderParser;

public class JsonArrayRequest extends JsonRequest<JSONArray> {

    public JsonArrayRequest(
            String url,
            Response.Listener<JSONArray> onSuccess,
            Response.ErrorListener onError)
    {
        // Method 0 is GET in Volley, and the null request body means no body is sent.
        super(0, url, null, onSuccess, onError);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the charset that HttpHeaderParser reads from the response
            // headers.
            String jsonStr =new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(
                    new JSONArray(jsonStr),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
