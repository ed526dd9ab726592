/*
 * Serves as the data payload of CommitInteractionResponse. It holds detective items, three lists
 * of InteractionResponseAnsterItem named guesss, qas and votes, a long profit and an int right.
 * Every list starts null, so readers must check each one before iterating. The three lists share
 * one element type, so only the field they sit in tells their contents apart.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class CommitInteractionData {


    public ArrayList<InteractionResponseDetectiveItem> detectives;
    public ArrayList<InteractionResponseAnsterItem> guesss;
    public long profit;
    public ArrayList<InteractionResponseAnsterItem> qas;
    /**
     * right is an int held separately from the lists, and nothing here derives it from them.
     */
    public int right;
    public ArrayList<InteractionResponseAnsterItem> votes;

    public ArrayList<InteractionResponseDetectiveItem> getDetectives() {
        return detectives;
    }

    public ArrayList<InteractionResponseAnsterItem> getGuesss() {
        return guesss;
    }

    public long getProfit() {
        return profit;
    }

    public ArrayList<InteractionResponseAnsterItem> getQas() {
        return qas;
    }

    public int getRight() {
        return right;
    }

    public ArrayList<InteractionResponseAnsterItem> getVotes() {
        return votes;
    }

    public void setDetectives(ArrayList<InteractionResponseDetectiveItem> detectives) {
        this.detectives = detectives;
    }

    public void setGuesss(ArrayList<InteractionResponseAnsterItem> guesss) {
        this.guesss = guesss;
    }

    public void setProfit(long profit) {
        this.profit = profit;
    }

    public void setQas(ArrayList<InteractionResponseAnsterItem> qas) {
        this.qas = qas;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setVotes(ArrayList<InteractionResponseAnsterItem> votes) {
        this.votes = votes;
    }
}
