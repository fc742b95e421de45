/*
 * Wraps a SoundPool that loads raw sound resources on demand and records the stream id of every
 * play per resource, so streams can be stopped one at a time or all at once. soundIds maps each
 * resource to its loaded sound id so each resource loads once; play adds to streamsByRes, stop
 * removes one id, and stopAll stops and forgets all of them.
 */
package com.garvivik;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SoundPlayer {
    private Context context;
    private SoundPool soundPool;
    private HashMap<Integer, ArrayList<Integer>> streamsByRes;
    private HashMap<Integer, Integer> soundIds;
    private float leftVolume;
    private float rightVolume;

    public SoundPlayer(Context c) {
        context = c;

        streamsByRes = new HashMap<Integer, ArrayList<Integer>>();
        soundIds = new HashMap<Integer, Integer>();
        // Up to 255 streams can play at once on the music stream; both channel volumes are fixed
        // at 0.5.
        soundPool = new SoundPool(255, AudioManager.STREAM_MUSIC, 5);

        leftVolume = 0.5f;
        rightVolume = 0.5f;
    }

    public final int loadSound(int sound) {
        Integer i = soundIds.get(sound);
        if (i == null) {
            i = soundPool.load(context, sound, 1);

            soundIds.put(sound, i);
        }
        return i;
    }

    /**
     * Plays at priority 1 and rate 1.0; a loop count of -1 repeats forever and 0 plays once. An
     * unloaded resource is loaded first, then play calls itself once and finds the id in soundIds.
     */
    public final int play(int sound, boolean isLoop) {
        Integer i = soundIds.get(sound);
        int streamID = -1;
        if(i!=null)
        {
        	streamID = soundPool.play(i, leftVolume, rightVolume, 1, isLoop?-1:0, 1.0f);

            ArrayList<Integer> a = streamsByRes.get(sound);
            if (a == null) {
                a = new ArrayList<Integer>();
                streamsByRes.put(sound, a);
            }
            // Ids are stored under the resource id, not the sound id, so stop and stopAll can find
            // them.
            a.add(streamID);
        }
        else {
        	Integer sID = loadSound(sound);
        	if (sID == -1) return -1;
        	streamID = play(sound,isLoop);
        }
        return streamID;
    }

    public final void stop(int streamID) {
        soundPool.stop(streamID);
        // Removes the id from the first resource list that holds it; indexOf yields an int, so
        // remove takes a position rather than an object.
        for (Integer i : streamsByRes.keySet()) {
            if (streamsByRes.get(i).contains(streamID)) {
                streamsByRes.get(i).remove(
                        streamsByRes.get(i).indexOf(streamID));
                break;
            }
        }
    }

    public final void stopAll() {
        if (!streamsByRes.isEmpty()) {
            Iterator<Map.Entry<Integer, ArrayList<Integer>>> it = streamsByRes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, ArrayList<Integer>> pairs = it.next();
                ArrayList<Integer> a = pairs.getValue();

                for (int i : a) {
                    soundPool.stop(i);
                }
            }
        }
        // Clearing afterwards leaves no stale stream ids; soundIds is kept, so loaded sounds need
        // no reloading.
        streamsByRes.clear();
    }
}
