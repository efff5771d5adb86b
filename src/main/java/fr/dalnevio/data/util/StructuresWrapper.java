/*
 * Collects Structure objects, starting from the one given at construction, counts them and hands
 * them back sorted by name through the nested comparator.
 */
package fr.dalnevio.data.util;

import fr.dalnevio.data.model.Structure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StructuresWrapper implements Serializable {

    List<Structure> structures;

    private StructuresWrapper(){}

    public StructuresWrapper(Structure firstStructure){
        structures = new ArrayList<Structure>();
        structures.add(firstStructure);
    }

    public void addAnother(Structure structure){
        structures.add(structure);
    }

    public int count(){
        return structures.size();
    }

    /**
     * Sorts the internal list in place and returns that same list, so the new order stays and
     * changes the caller makes to the list also change this wrapper.
     */
    public List<Structure> getAllByName(){
        Collections.sort(structures, new NameComparator());
        return structures;
    }

    public static class NameComparator implements Comparator<Structure>{

        @Override
        public int compare(Structure o1, Structure o2) {
           return o1.getNom().compareTo(o2.getNom());
        }
    }
}
