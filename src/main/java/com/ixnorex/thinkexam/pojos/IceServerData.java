/*
 * Serializable holder for two string lists named stunservers and turnservers; getters return the
 * stored list itself, so a caller that modifies it changes this object's contents.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class IceServerData implements Serializable {

    private ArrayList<String> stunservers;
    private ArrayList<String> turnservers;

    public ArrayList<String> getStunservers() {
        return stunservers;
    }

    public void setStunservers(ArrayList<String> stunservers) {
        this.stunservers = stunservers;
    }

    public ArrayList<String> getTurnservers() {
        return turnservers;
    }

    public void setTurnservers(ArrayList<String> turnservers) {
        this.turnservers = turnservers;
    }
}
