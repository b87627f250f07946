#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines, pinned to its
id in the committed R.java. Run from the project's root after adding or removing a resource."""
import os, re
import xml.etree.ElementTree as ET

RES = 'src/main/res'
R_JAVA = 'src/main/java/com/norsazo/cooper/R.java'
OUT = os.path.join(RES, 'values', 'public.xml')
# Library-only types must not take slot 0x01 (aapt1 aborts "First type is not attr!").
LIBRARY_PINS = [('anim', 'abc_fade_in', '0x7f020000'), ('integer', 'abc_config_activityDefaultDur', '0x7f0a0000')]
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
               'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'plurals': 'plurals',
               'style': 'style', 'attr': 'attr'}


def committed_ids():
    ids, kind = {}, None
    for line in open(R_JAVA):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static int (\w+) = (0x[0-9a-f]+);', line)
        if m:
            ids[(kind, m.group(1))] = m.group(2)
    return ids


def defined():
    found, in_values = set(), set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split('-')[0]
        for name in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, name)
            if kind == 'values':
                if name == 'public.xml':
                    continue
                for element in ET.parse(path).getroot().iter():
                    if element.tag == 'item' and element.get('type'):
                        found.add((element.get('type'), element.get('name')))
                        in_values.add((element.get('type'), element.get('name')))
                    elif element.tag in VALUE_TYPES and element.get('name'):
                        found.add((VALUE_TYPES[element.tag], element.get('name')))
            else:
                found.add((kind, name.split('.')[0]))
                if name.endswith('.xml'):
                    for ref in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                        found.add(('id', ref))
    return found, in_values


def main():
    ids = committed_ids()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Made by tools/public_xml.py: ids as in R.java. -->',
             '<resources>']
    found, in_values = defined()
    # Every id of R.java is defined and pinned, so that ids that libraries also define keep theirs.
    found |= {('id', name) for (kind, name) in ids if kind == 'id'}
    for kind, name in sorted(found):
        key = (kind, name.replace('.', '_'))
        if key in ids:
            # aapt pins an id only where values define it, not where a layout adds it with @+id.
            if kind == 'id' and key not in in_values:
                lines.append('    <item type="id" name="%s" />' % name)
            lines.append('    <public type="%s" name="%s" id="%s" />' % (kind, name, ids[key]))
    for kind, name, value in LIBRARY_PINS:
        lines.append('    <public type="%s" name="%s" id="%s" />' % (kind, name, value))
    lines.append('</resources>')
    with open(OUT, 'w') as out:
        out.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    main()
