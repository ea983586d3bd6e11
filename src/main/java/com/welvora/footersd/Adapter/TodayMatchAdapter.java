/*
 * Turns a list of league groups, each a list of fixtures, into RecyclerView rows.
 * onCreateViewHolder inflates item_today_match and ViewHolder looks up its two text views once,
 * then onBindViewHolder fills the league name from the group's first fixture and joins every
 * fixture of the group into one multi-line string. The item count is the number of groups, so each
 * inner list must hold at least one fixture.
 */
package com.welvora.footersd.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvora.footersd.Model.FixtureResponse;
import com.welvora.footersd.R;

import java.util.ArrayList;

/** One row per league: its name, then a line per match. */
public class TodayMatchAdapter extends RecyclerView.Adapter<TodayMatchAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<ArrayList<FixtureResponse.Response>> leagues;

    public TodayMatchAdapter(Context context, ArrayList<ArrayList<FixtureResponse.Response>> leagues) {
        this.context = context;
        this.leagues = leagues;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_today_match, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name comes from the first fixture only, so an empty inner list throws here.
        holder.leagueName.setText(leagues.get(position).get(0).getLeague().getName());
        StringBuilder lines = new StringBuilder();
        for (FixtureResponse.Response match : leagues.get(position)) {
            FixtureResponse.Goals goals = match.getGoals();
            // A newline goes before every line but the first. With no goals object or no home
            // count the teams are joined by " vs ", otherwise by the score: home 2, away 2 gives
            // "Spurs 2 - 2 Leeds".
            lines.append(lines.length() > 0 ? "\n" : "").append(match.getTeams().getHome().getName())
                    .append(goals == null || goals.getHome() == null ? " vs " : " " + goals.getHome() + " - " + goals.getAway() + " ")
                    .append(match.getTeams().getAway().getName());
        }
        holder.matches.setText(lines);
    }

    @Override
    public int getItemCount() {
        return leagues.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView leagueName;
        final TextView matches;

        ViewHolder(View itemView) {
            super(itemView);
            leagueName = itemView.findViewById(R.id.leagueNameText);
            matches = itemView.findViewById(R.id.matchesText);
        }
    }
}
