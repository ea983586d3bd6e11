/*
 * Fetches today's football fixtures from an HTTP API with Volley, groups them by league and shows
 * the groups in a RecyclerView. onCreateView sets up the views and empty lists, then starts
 * getTodayMatch. Its response listener parses the JSON with Gson into todayFixtureResponse and
 * calls createTodayMatchPage, which builds one list per league in todayFixtureArrayList.
 * createFilteredList then moves leagues named in Config.leagueId to the front of filteredList, in
 * Config order, and appends the remaining groups. Both lists are shared fields, so they must exist
 * before the response arrives.
 */
package com.welvora.footersd.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.welvora.footersd.Adapter.TodayMatchAdapter;
import com.welvora.footersd.Model.FixtureResponse;
import com.welvora.footersd.Model.LeagueFixtureResponse;
import com.welvora.footersd.R;
import com.welvora.footersd.Utils.CacheRequest;
import com.welvora.footersd.Utils.Config;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private RecyclerView todayRecyclerView;
    private FixtureResponse todayFixtureResponse;
    /**
     * Each inner list holds the fixtures of one league and is never empty, because a group is only
     * created from a fixture of that league; the lookups below rely on this when they read get(0).
     */
    ArrayList<ArrayList<FixtureResponse.Response>> todayFixtureArrayList;
    /**
     * Order used for display: priority leagues first, then all other groups in their original
     * order.
     */
    ArrayList<ArrayList<FixtureResponse.Response>> filteredList;

    private LottieAnimationView lottieAnimationView;

    private LeagueFixtureResponse leagueFixtureResponse;
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_home, container, false);

        // The lists are created before the request starts because the response callback appends to
        // them; a recreated view starts over with empty lists.
        todayFixtureArrayList = new ArrayList<>();
        filteredList = new ArrayList<>();

        lottieAnimationView = v.findViewById(R.id.homeAnimationViewId);

        todayRecyclerView = v.findViewById(R.id.todayMatchRecyclerView);
        todayRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        getTodayMatch();

        return v;
    }


    private void createFilteredList() {

        // Example: Config.leagueId {39, 140} with groups [140, 2, 39] moves 39, then 140, into
        // filteredList, leaving [2], so the final order is [39, 140, 2].
        for (int i = 0 ; i < Config.leagueId.length; i++){

            if(containLeague(Config.leagueId[i])){
                //create a filtered arraylist
                filteredList.add(getResponse(Config.leagueId[i]));
                // Removing the group keeps it from being added a second time when the leftover
                // groups are appended below.
                removeFromList(Config.leagueId[i]);
            }

        }


        //add other matches to the filtered list
        filteredList.addAll(todayFixtureArrayList);


    }

    /**
     * Compares the league id of each group's first fixture, since every fixture in a group shares
     * that id.
     */
    private boolean containLeague(int leagueId){
        boolean status = false;
        for (int i = 0 ; i < todayFixtureArrayList.size(); i++){

            if(todayFixtureArrayList.get(i).get(0).getLeague().getId() == leagueId){
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * Returns the stored group itself rather than a copy; the empty list is only a fallback,
     * because callers check containLeague first.
     */
    private ArrayList<FixtureResponse.Response> getResponse(int leagueId){
        ArrayList<FixtureResponse.Response> list = new ArrayList<>();
        for (int i = 0; i < todayFixtureArrayList.size(); i++){
            if(todayFixtureArrayList.get(i).get(0).getLeague().getId() == leagueId){
                list = todayFixtureArrayList.get(i);
                break;
            }
        }

        return list;
    }

    /**
     * Removes at most one group, which is enough since grouping gives each league only one.
     */
    private void removeFromList(int leagueId){
        for (int i = 0; i < todayFixtureArrayList.size(); i++){
            if(todayFixtureArrayList.get(i).get(0).getLeague().getId() == leagueId){
                todayFixtureArrayList.remove(i);
                break;
            }
        }
    }

    private void getTodayMatch(){

        // The pattern yields a yyyy-MM-dd string in the device's default time zone, so "today"
        // means the local date.
        DateFormat simple1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date();
        String currentDate = simple1.format(date1);

        String urlToday = Config.getApiUrl()+"/v3/fixtures?date="+currentDate;

        lottieAnimationView.setVisibility(View.VISIBLE);

        // A new queue is made for each call and stopped in both listeners once its single request
        // finishes.
        RequestQueue requestQueue1 = Volley.newRequestQueue(getContext());


        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, urlToday, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                requestQueue1.stop();

                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));


                    // Parsing into JSONObject first makes malformed text throw JSONException,
                    // which the outer catch logs; Gson then maps the same text onto
                    // FixtureResponse.
                    JSONObject object = new JSONObject(jsonString);

                    Gson gson = new Gson();
                    todayFixtureResponse = gson.fromJson(object.toString(), FixtureResponse.class);

                    lottieAnimationView.setVisibility(View.GONE);
                    // Errors while building the page are only logged, so the animation is hidden
                    // and the list stays empty.
                    try {
                        createTodayMatchPage();
                    }
                    catch (Exception e){
                        Log.d("Errrrrrr", e.getMessage());
                    }

                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue1.stop();
                lottieAnimationView.setVisibility(View.GONE);
                // The Volley error text is shown to the user in a short Toast.
                Toast.makeText(getContext(), "onErrorResponse:\n\n"+error.toString(), Toast.LENGTH_SHORT).show();
            }
        })  {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-RapidAPI-Key", Config.getApiKey());
                headers.put("X-RapidAPI-Host", "api-football-v1.p.rapidapi.com");
                return headers;
            }
        };

        requestQueue1.add(cacheRequest);
    }

    private void createTodayMatchPage() {
        ArrayList<Integer> uniqueleagues = new ArrayList<>();

        // Each fixture whose league is new triggers a full second pass that gathers every fixture
        // of that league, so groups follow first appearance: leagues [5, 7, 5] give [[f0, f2],
        // [f1]].
        for (int i = 0; i < todayFixtureResponse.getResponse().size(); i++){
            int leaguId = todayFixtureResponse.getResponse().get(i).getLeague().getId();
            // Allocated before the duplicate check, so for already seen leagues this list is
            // simply discarded.
            ArrayList<FixtureResponse.Response> arrayList = new ArrayList<>();

            if(!(doesNotContainLeague(uniqueleagues, leaguId)))
                continue;

            uniqueleagues.add(leaguId);

            for (int j = 0; j < todayFixtureResponse.getResponse().size(); j++){
                FixtureResponse.Response response = todayFixtureResponse.getResponse().get(j);
                if(leaguId == response.getLeague().getId()){
                    arrayList.add(response);
                }
            }
            todayFixtureArrayList.add(arrayList);

        }

        //sort the todayfixturearray for display
        createFilteredList();

        //add data to recycler view from the sorted filtered arraylist
        TodayMatchAdapter todayMatchAdapter = new TodayMatchAdapter(getContext(), filteredList);
        todayRecyclerView.setAdapter(todayMatchAdapter);
    }

    /**
     * Returns true when x is absent, including when the list is empty, and false once a match is
     * found.
     */
    private boolean doesNotContainLeague(ArrayList<Integer> arrayList, int x) {
        int status;
        if (arrayList.size() != 0) {
            status = 0;
            int i = 0;
            while (i < arrayList.size()) {
                if (x == arrayList.get(i)) {
                    status = 1;
                    break;
                }
                i++;
            }
            if (status == 1) {
                return false;
            }
            return true;
        }
        return true;
    }
}
