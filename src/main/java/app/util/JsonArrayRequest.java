package app.util;

import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import network.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;

import requests.BaseJsonRequest;
import requests.HeaderParser;

public class JsonArrayRequest extends BaseJsonRequest<JSONArray> {

    public JsonArrayRequest(
            String url,
            Response.Listener<JSONArray> onSuccess,
            Response.ErrorListener onError)
    {
        super(0, url, null, onSuccess, onError);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(HttpResponse response) {
        try {
            String jsonStr =new String(response.data, HeaderParser.parseCharset(response.headers));
            return Response.success(
                    new JSONArray(jsonStr),
                    HeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
